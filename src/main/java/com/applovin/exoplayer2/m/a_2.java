/*
 * Parses an AVC decoder configuration into an immutable holder. The static a(y) reads the NAL
 * length-field size, then the counted sequence and picture parameter sets through readNalUnit. It
 * takes width, height, pixel ratio and codec string from the first sequence set. The private
 * constructor only stores these results, so every instance comes from a finished parse.
 */
package com.applovin.exoplayer2.m;

import com.applovin.exoplayer2.ai_2;
import com.applovin.exoplayer2.l.v;
import com.applovin.exoplayer2.l.y;

import java.util.ArrayList;
import java.util.List;

public final class a_2 {
    /**
     * Parameter sets in read order: all sequence sets first, then all picture sets.
     */
    public final List<byte[]> a;
    /**
     * Size in bytes of each NAL length field: 1, 2 or 4, never 3.
     */
    public final int b;
    public final int c;
    public final int d;
    public final float e_3;
    public final String f;

    public static a_2 a(y data) throws ai_2 {
        try {
            data.e(4);
            // The low two bits plus one: a value ending in binary 11 gives 4, and one ending in
            // binary 10 gives 3, which is rejected below.
            int nalUnitLengthFieldLength = (data.h() & 3) + 1;
            if (nalUnitLengthFieldLength != 3) {
                List<byte[]> initializationData = new ArrayList<>();
                // Only the low five bits count, so there are at most 31 sequence sets; the
                // picture-set count below uses the whole value.
                int numSequenceParameterSets = data.h() & 31;

                int index;
                for (index = 0; index < numSequenceParameterSets; ++index) {
                    initializationData.add(readNalUnit(data));
                }

                int numPictureParameterSets = data.h();

                for (index = 0; index < numPictureParameterSets; ++index) {
                    initializationData.add(readNalUnit(data));
                }

                int width;
                int height;
                float pixelRatio;
                String codecs;
                // Dimensions and codec string come from the first sequence parameter set, if any
                if (numSequenceParameterSets > 0) {
                    byte[] sps = initializationData.get(0);
                    v.b spsData = v.a(initializationData.get(0), nalUnitLengthFieldLength, sps.length);
                    width = spsData.e;
                    height = spsData.f;
                    pixelRatio = spsData.g;
                    codecs = com.applovin.exoplayer2.l.e.a(spsData.a, spsData.b, spsData.c);
                } else {
                    codecs = null;
                    width = -1;
                    height = -1;
                    pixelRatio = 1.0F;
                }

                return new a_2(initializationData, nalUnitLengthFieldLength, width, height, pixelRatio, codecs);
            } else {
                // This is not caught by the handler below, so it leaves the method as it is rather
                // than as ai_2.
                throw new IllegalStateException();
            }
        } catch (ArrayIndexOutOfBoundsException exception) {
            throw ai_2.b("Error parsing AVC config", exception);
        }
    }

    private a_2(List<byte[]> initializationData, int nalUnitLengthFieldLength, int width, int height,
            float pixelRatio, String codecs) {
        a = initializationData;
        b = nalUnitLengthFieldLength;
        c = width;
        d = height;
        e_3 = pixelRatio;
        f = codecs;
    }

    // Reads a 16-bit length-prefixed NAL unit and returns it with a start code prefix
    private static byte[] readNalUnit(y data) {
        int length = data.i();
        int offset = data.c();
        data.e(length);
        return com.applovin.exoplayer2.l.e.a(data.d(), offset, length);
    }
}
