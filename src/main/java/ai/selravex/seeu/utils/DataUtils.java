/*
 * Converts React Native bridge maps and arrays into plain Java HashMaps and ArrayLists by
 * switching on each value's ReadableType. The two methods call each other for nested Map and Array
 * values, so a tree of any depth becomes nested Java collections. Any type outside the six handled
 * cases throws IllegalArgumentException naming the key or index.
 */
package ai.selravex.seeu.utils;

import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.ReadableMapKeySetIterator;
import com.facebook.react.bridge.ReadableType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DataUtils {
    public static Map<String, Object> convertToMap(ReadableMap params){
        Map<String, Object> map = new HashMap<String, Object>();
        ReadableMapKeySetIterator iter = params.keySetIterator();
        while(iter.hasNextKey()){
            String key = iter.nextKey();
            ReadableType type = params.getType(key);

            switch(type){
                case Null:
                    // The key is kept with a null value, so containsKey still returns true for it.
                    map.put(key, null);
                    break;
                case Boolean:
                    map.put(key, params.getBoolean(key));
                    break;
                case Number:
                    // Every number becomes a Double, so an integer 3 from JavaScript arrives as
                    // 3.0 and callers needing an int must convert it.
                    map.put(key, params.getDouble(key));
                    break;
                case String:
                    map.put(key, params.getString(key));
                    break;
                case Map:
                    map.put(key, convertToMap(params.getMap(key)));
                    break;
                case Array:
                    map.put(key, convertToArray(params.getArray(key)));
                    break;
                default:
                    // Aborts the whole conversion, with no partial map returned.
                    throw new IllegalArgumentException("Could not convert object with key: " + key + ".");
            }
        }
        return map;
    }

    public static List<Object> convertToArray(ReadableArray params){
        List<Object> list = new ArrayList<>();
        // Walks indexes in order, so element positions match the source array, nulls included.
        for(int i=0; i<params.size(); i++){
            ReadableType type = params.getType(i);

            switch(type){
                case Null:
                    list.add(null);
                    break;
                case Boolean:
                    list.add(params.getBoolean(i));
                    break;
                case Number:
                    list.add(params.getDouble(i));
                    break;
                case String:
                    list.add(params.getString(i));
                    break;
                case Map:
                    list.add(convertToMap(params.getMap(i)));
                    break;
                case Array:
                    list.add(convertToArray(params.getArray(i)));
                    break;
                default:
                    throw new IllegalArgumentException("Could not convert object at index " + i + ".");
            }
        }
        return list;
    }
}
