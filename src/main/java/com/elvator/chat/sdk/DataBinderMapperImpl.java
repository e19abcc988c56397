/*
 * Maps this module's layout resource ids to the binding classes that wrap inflated views, and maps
 * layout tag strings back to resource ids. A layout id is first translated through
 * INTERNAL_LAYOUT_ID_LOOKUP into a local number from 1 to 34, which selects one switch case. That
 * case checks the root view's tag against the single string it accepts and either builds the
 * matching binding or throws. getLayoutId runs the opposite way through InnerLayoutIdLookup, whose
 * keys are the same tag strings the switch accepts, so both tables and the switch must be kept in
 * step whenever a layout is added, renamed or removed. convertBrIdToString reads a separate
 * three-entry table of binding variable names, and collectDependencies hands back one more library
 * mapper for the data binding runtime to consult.
 */
package com.elvator.chat.sdk;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.elvator.chat.sdk.databinding.ActivityNpreviewLayoutBindingImpl;
import com.elvator.chat.sdk.databinding.ActivityPreviewLayoutBindingImpl;
import com.elvator.chat.sdk.databinding.FragmentPreviewImageBindingImpl;
import com.elvator.chat.sdk.databinding.StarActChatBindingImpl;
import com.elvator.chat.sdk.databinding.StarActFaqDetailsBindingImpl;
import com.elvator.chat.sdk.databinding.StarActFaqListBindingImpl;
import com.elvator.chat.sdk.databinding.StarActWebBindingImpl;
import com.elvator.chat.sdk.databinding.StarChatItemReplyBindingImpl;
import com.elvator.chat.sdk.databinding.StarFaqItemSearchBindingImpl;
import com.elvator.chat.sdk.databinding.StarFaqItemSearchCopyBindingImpl;
import com.elvator.chat.sdk.databinding.StarInChatReplyBindingImpl;
import com.elvator.chat.sdk.databinding.StarInFaqSearchBindingImpl;
import com.elvator.chat.sdk.databinding.StarInMsgWebBindingImpl;
import com.elvator.chat.sdk.databinding.StarInServiceBindingImpl;
import com.elvator.chat.sdk.databinding.StarItMsgCommentBindingImpl;
import com.elvator.chat.sdk.databinding.StarItemChatBindingImpl;
import com.elvator.chat.sdk.databinding.StarItemFaqBindingImpl;
import com.elvator.chat.sdk.databinding.StarItemMsgServiceCommentBindingImpl;
import com.elvator.chat.sdk.databinding.StarItemMsgTxtBindingImpl;
import com.elvator.chat.sdk.databinding.StarItemRobotSpeechBindingImpl;
import com.elvator.chat.sdk.databinding.StarLayoutMsgRobotBindingImpl;
import com.elvator.chat.sdk.databinding.StarLayoutMsgRobotSpeechBindingImpl;
import com.elvator.chat.sdk.databinding.StarLayoutMsgServiceLeftBindingImpl;
import com.elvator.chat.sdk.databinding.StarLayoutMsgServiceRightBindingImpl;
import com.elvator.chat.sdk.databinding.StarMsgSpeechLikeBindingImpl;
import com.elvator.chat.sdk.databinding.StarPopCommentBindingImpl;
import com.elvator.chat.sdk.databinding.StarPopMoreOperationBindingImpl;
import com.elvator.chat.sdk.databinding.StarPopMsgLoockBindingImpl;
import com.elvator.chat.sdk.databinding.StarPopMsgLookDetailsBindingImpl;
import com.elvator.chat.sdk.databinding.StarPopOperationBindingImpl;
import com.elvator.chat.sdk.databinding.StarPreviewTopbarBindingImpl;
import com.elvator.chat.sdk.databinding.StarSystemMessageLayoutBindingImpl;
import com.elvator.chat.sdk.databinding.StarViewImageloadBindingImpl;
import com.elvator.chat.sdk.databinding.StarViewSelectTextOperateBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Extends the data binding library's DataBinderMapper, so the runtime calls these overrides with
 * layout ids and views it has inflated. All fields are static and final and the instance holds no
 * state, so every instance answers alike.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

  /**
   * The local numbers run from 1 to 34 with no gaps, and none of them is 0. SparseIntArray.get
   * returns 0 for a missing key, and getDataBinder treats 0 as a layout that does not belong to
   * this module, so a layout numbered 0 could never be reached.
   */
  private static final int LAYOUT_ACTIVITYNPREVIEWLAYOUT = 1;

  private static final int LAYOUT_ACTIVITYPREVIEWLAYOUT = 2;

  private static final int LAYOUT_FRAGMENTPREVIEWIMAGE = 3;

  private static final int LAYOUT_STARACTCHAT = 4;

  private static final int LAYOUT_STARACTFAQDETAILS = 5;

  private static final int LAYOUT_STARACTFAQLIST = 6;

  private static final int LAYOUT_STARACTWEB = 7;

  private static final int LAYOUT_STARCHATITEMREPLY = 8;

  private static final int LAYOUT_STARFAQITEMSEARCH = 9;

  private static final int LAYOUT_STARFAQITEMSEARCHCOPY = 10;

  private static final int LAYOUT_STARINCHATREPLY = 11;

  private static final int LAYOUT_STARINFAQSEARCH = 12;

  private static final int LAYOUT_STARINMSGWEB = 13;

  private static final int LAYOUT_STARINSERVICE = 14;

  private static final int LAYOUT_STARITMSGCOMMENT = 15;

  private static final int LAYOUT_STARITEMCHAT = 16;

  private static final int LAYOUT_STARITEMFAQ = 17;

  private static final int LAYOUT_STARITEMMSGSERVICECOMMENT = 18;

  private static final int LAYOUT_STARITEMMSGTXT = 19;

  private static final int LAYOUT_STARITEMROBOTSPEECH = 20;

  private static final int LAYOUT_STARLAYOUTMSGROBOT = 21;

  private static final int LAYOUT_STARLAYOUTMSGROBOTSPEECH = 22;

  private static final int LAYOUT_STARLAYOUTMSGSERVICELEFT = 23;

  private static final int LAYOUT_STARLAYOUTMSGSERVICERIGHT = 24;

  private static final int LAYOUT_STARMSGSPEECHLIKE = 25;

  private static final int LAYOUT_STARPOPCOMMENT = 26;

  private static final int LAYOUT_STARPOPMOREOPERATION = 27;

  private static final int LAYOUT_STARPOPMSGLOOCK = 28;

  private static final int LAYOUT_STARPOPMSGLOOKDETAILS = 29;

  private static final int LAYOUT_STARPOPOPERATION = 30;

  private static final int LAYOUT_STARPREVIEWTOPBAR = 31;

  private static final int LAYOUT_STARSYSTEMMESSAGELAYOUT = 32;

  private static final int LAYOUT_STARVIEWIMAGELOAD = 33;

  private static final int LAYOUT_STARVIEWSELECTTEXTOPERATE = 34;

  /**
   * The initial capacity of 34 equals the number of put calls in the static block below, so
   * filling the table needs no growth. Each key is an R.layout id and each value is one of the
   * LAYOUT_ constants above.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(34);

  static {
    // The static block runs once, when the class is initialized, so the table is full before any
    // getDataBinder call reads it. A layout left out here falls through to the null return of
    // getDataBinder even if the switch has a case for it.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_npreview_layout, LAYOUT_ACTIVITYNPREVIEWLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_preview_layout, LAYOUT_ACTIVITYPREVIEWLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_preview_image, LAYOUT_FRAGMENTPREVIEWIMAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.star_act_chat, LAYOUT_STARACTCHAT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.star_act_faq_details, LAYOUT_STARACTFAQDETAILS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.star_act_faq_list, LAYOUT_STARACTFAQLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.star_act_web, LAYOUT_STARACTWEB);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.star_chat_item_reply, LAYOUT_STARCHATITEMREPLY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.star_faq_item_search, LAYOUT_STARFAQITEMSEARCH);
    // star_faq_item_search_copy is its own resource, with local number 10 and its own tag, kept
    // apart from star_faq_item_search at 9.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.star_faq_item_search_copy, LAYOUT_STARFAQITEMSEARCHCOPY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.star_in_chat_reply, LAYOUT_STARINCHATREPLY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.star_in_faq_search, LAYOUT_STARINFAQSEARCH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.star_in_msg_web, LAYOUT_STARINMSGWEB);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.star_in_service, LAYOUT_STARINSERVICE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.star_it_msg_comment, LAYOUT_STARITMSGCOMMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.star_item_chat, LAYOUT_STARITEMCHAT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.star_item_faq, LAYOUT_STARITEMFAQ);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.star_item_msg_service_comment, LAYOUT_STARITEMMSGSERVICECOMMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.star_item_msg_txt, LAYOUT_STARITEMMSGTXT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.star_item_robot_speech, LAYOUT_STARITEMROBOTSPEECH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.star_layout_msg_robot, LAYOUT_STARLAYOUTMSGROBOT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.star_layout_msg_robot_speech, LAYOUT_STARLAYOUTMSGROBOTSPEECH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.star_layout_msg_service_left, LAYOUT_STARLAYOUTMSGSERVICELEFT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.star_layout_msg_service_right, LAYOUT_STARLAYOUTMSGSERVICERIGHT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.star_msg_speech_like, LAYOUT_STARMSGSPEECHLIKE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.star_pop_comment, LAYOUT_STARPOPCOMMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.star_pop_more_operation, LAYOUT_STARPOPMOREOPERATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.star_pop_msg_loock, LAYOUT_STARPOPMSGLOOCK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.star_pop_msg_look_details, LAYOUT_STARPOPMSGLOOKDETAILS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.star_pop_operation, LAYOUT_STARPOPOPERATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.star_preview_topbar, LAYOUT_STARPREVIEWTOPBAR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.star_system_message_layout, LAYOUT_STARSYSTEMMESSAGELAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.star_view_imageload, LAYOUT_STARVIEWIMAGELOAD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.star_view_select_text_operate, LAYOUT_STARVIEWSELECTTEXTOPERATE);
  }

  /**
   * Resolves a binding for one inflated root view. For example, layoutId R.layout.star_act_chat
   * maps to 4, the tag must then be exactly "layout/star_act_chat_0", and a new
   * StarActChatBindingImpl wrapping component and view is returned. A layout id absent from the
   * table yields 0, and the method returns null.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // SparseIntArray.get returns 0 for a key it lacks rather than throwing, which is why the next
    // test uses > 0 instead of a null check.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is read only after the layout is known to belong here. For a known layout, a
      // missing tag is reported as a RuntimeException before the switch, so the
      // IllegalArgumentException in each case is thrown only for a tag that is present but has the
      // wrong value.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Every case follows one pattern: one accepted tag string ending in "_0", one binding class,
      // and otherwise an IllegalArgumentException that quotes the received tag. Each case either
      // returns or throws, so none falls through, and the 34 local numbers match the 34 cases one
      // to one.
      switch(localizedLayoutId) {
        // A view from activity_npreview_layout whose tag is "layout/activity_npreview_layout_1"
        // fails here with a message ending "Received: layout/activity_npreview_layout_1"; no other
        // case is tried.
        case  LAYOUT_ACTIVITYNPREVIEWLAYOUT: {
          if ("layout/activity_npreview_layout_0".equals(tag)) {
            return new ActivityNpreviewLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_npreview_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYPREVIEWLAYOUT: {
          if ("layout/activity_preview_layout_0".equals(tag)) {
            return new ActivityPreviewLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_preview_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPREVIEWIMAGE: {
          if ("layout/fragment_preview_image_0".equals(tag)) {
            return new FragmentPreviewImageBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_preview_image is invalid. Received: " + tag);
        }
        case  LAYOUT_STARACTCHAT: {
          if ("layout/star_act_chat_0".equals(tag)) {
            return new StarActChatBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for star_act_chat is invalid. Received: " + tag);
        }
        case  LAYOUT_STARACTFAQDETAILS: {
          if ("layout/star_act_faq_details_0".equals(tag)) {
            return new StarActFaqDetailsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for star_act_faq_details is invalid. Received: " + tag);
        }
        case  LAYOUT_STARACTFAQLIST: {
          if ("layout/star_act_faq_list_0".equals(tag)) {
            return new StarActFaqListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for star_act_faq_list is invalid. Received: " + tag);
        }
        case  LAYOUT_STARACTWEB: {
          if ("layout/star_act_web_0".equals(tag)) {
            return new StarActWebBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for star_act_web is invalid. Received: " + tag);
        }
        case  LAYOUT_STARCHATITEMREPLY: {
          if ("layout/star_chat_item_reply_0".equals(tag)) {
            return new StarChatItemReplyBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for star_chat_item_reply is invalid. Received: " + tag);
        }
        case  LAYOUT_STARFAQITEMSEARCH: {
          if ("layout/star_faq_item_search_0".equals(tag)) {
            return new StarFaqItemSearchBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for star_faq_item_search is invalid. Received: " + tag);
        }
        // The tag must carry the "_copy" suffix; the tag of star_faq_item_search is rejected here
        // even though the two resource names share a prefix.
        case  LAYOUT_STARFAQITEMSEARCHCOPY: {
          if ("layout/star_faq_item_search_copy_0".equals(tag)) {
            return new StarFaqItemSearchCopyBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for star_faq_item_search_copy is invalid. Received: " + tag);
        }
        case  LAYOUT_STARINCHATREPLY: {
          if ("layout/star_in_chat_reply_0".equals(tag)) {
            return new StarInChatReplyBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for star_in_chat_reply is invalid. Received: " + tag);
        }
        case  LAYOUT_STARINFAQSEARCH: {
          if ("layout/star_in_faq_search_0".equals(tag)) {
            return new StarInFaqSearchBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for star_in_faq_search is invalid. Received: " + tag);
        }
        case  LAYOUT_STARINMSGWEB: {
          if ("layout/star_in_msg_web_0".equals(tag)) {
            return new StarInMsgWebBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for star_in_msg_web is invalid. Received: " + tag);
        }
        case  LAYOUT_STARINSERVICE: {
          if ("layout/star_in_service_0".equals(tag)) {
            return new StarInServiceBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for star_in_service is invalid. Received: " + tag);
        }
        case  LAYOUT_STARITMSGCOMMENT: {
          if ("layout/star_it_msg_comment_0".equals(tag)) {
            return new StarItMsgCommentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for star_it_msg_comment is invalid. Received: " + tag);
        }
        case  LAYOUT_STARITEMCHAT: {
          if ("layout/star_item_chat_0".equals(tag)) {
            return new StarItemChatBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for star_item_chat is invalid. Received: " + tag);
        }
        case  LAYOUT_STARITEMFAQ: {
          if ("layout/star_item_faq_0".equals(tag)) {
            return new StarItemFaqBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for star_item_faq is invalid. Received: " + tag);
        }
        case  LAYOUT_STARITEMMSGSERVICECOMMENT: {
          if ("layout/star_item_msg_service_comment_0".equals(tag)) {
            return new StarItemMsgServiceCommentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for star_item_msg_service_comment is invalid. Received: " + tag);
        }
        case  LAYOUT_STARITEMMSGTXT: {
          if ("layout/star_item_msg_txt_0".equals(tag)) {
            return new StarItemMsgTxtBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for star_item_msg_txt is invalid. Received: " + tag);
        }
        case  LAYOUT_STARITEMROBOTSPEECH: {
          if ("layout/star_item_robot_speech_0".equals(tag)) {
            return new StarItemRobotSpeechBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for star_item_robot_speech is invalid. Received: " + tag);
        }
        case  LAYOUT_STARLAYOUTMSGROBOT: {
          if ("layout/star_layout_msg_robot_0".equals(tag)) {
            return new StarLayoutMsgRobotBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for star_layout_msg_robot is invalid. Received: " + tag);
        }
        case  LAYOUT_STARLAYOUTMSGROBOTSPEECH: {
          if ("layout/star_layout_msg_robot_speech_0".equals(tag)) {
            return new StarLayoutMsgRobotSpeechBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for star_layout_msg_robot_speech is invalid. Received: " + tag);
        }
        // The left and right service layouts (cases 23 and 24) are separate resources with
        // separate tags and binding classes, so a view tagged for one fails the other's check.
        case  LAYOUT_STARLAYOUTMSGSERVICELEFT: {
          if ("layout/star_layout_msg_service_left_0".equals(tag)) {
            return new StarLayoutMsgServiceLeftBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for star_layout_msg_service_left is invalid. Received: " + tag);
        }
        case  LAYOUT_STARLAYOUTMSGSERVICERIGHT: {
          if ("layout/star_layout_msg_service_right_0".equals(tag)) {
            return new StarLayoutMsgServiceRightBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for star_layout_msg_service_right is invalid. Received: " + tag);
        }
        case  LAYOUT_STARMSGSPEECHLIKE: {
          if ("layout/star_msg_speech_like_0".equals(tag)) {
            return new StarMsgSpeechLikeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for star_msg_speech_like is invalid. Received: " + tag);
        }
        case  LAYOUT_STARPOPCOMMENT: {
          if ("layout/star_pop_comment_0".equals(tag)) {
            return new StarPopCommentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for star_pop_comment is invalid. Received: " + tag);
        }
        case  LAYOUT_STARPOPMOREOPERATION: {
          if ("layout/star_pop_more_operation_0".equals(tag)) {
            return new StarPopMoreOperationBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for star_pop_more_operation is invalid. Received: " + tag);
        }
        // Cases 28 and 29 are distinct entries; each accepts only its own tag string, spelled
        // exactly as its resource name.
        case  LAYOUT_STARPOPMSGLOOCK: {
          if ("layout/star_pop_msg_loock_0".equals(tag)) {
            return new StarPopMsgLoockBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for star_pop_msg_loock is invalid. Received: " + tag);
        }
        case  LAYOUT_STARPOPMSGLOOKDETAILS: {
          if ("layout/star_pop_msg_look_details_0".equals(tag)) {
            return new StarPopMsgLookDetailsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for star_pop_msg_look_details is invalid. Received: " + tag);
        }
        case  LAYOUT_STARPOPOPERATION: {
          if ("layout/star_pop_operation_0".equals(tag)) {
            return new StarPopOperationBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for star_pop_operation is invalid. Received: " + tag);
        }
        case  LAYOUT_STARPREVIEWTOPBAR: {
          if ("layout/star_preview_topbar_0".equals(tag)) {
            return new StarPreviewTopbarBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for star_preview_topbar is invalid. Received: " + tag);
        }
        case  LAYOUT_STARSYSTEMMESSAGELAYOUT: {
          if ("layout/star_system_message_layout_0".equals(tag)) {
            return new StarSystemMessageLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for star_system_message_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_STARVIEWIMAGELOAD: {
          if ("layout/star_view_imageload_0".equals(tag)) {
            return new StarViewImageloadBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for star_view_imageload is invalid. Received: " + tag);
        }
        // The last local number, 34, is also the highest value stored in
        // INTERNAL_LAYOUT_ID_LOOKUP.
        case  LAYOUT_STARVIEWSELECTTEXTOPERATE: {
          if ("layout/star_view_select_text_operate_0".equals(tag)) {
            return new StarViewSelectTextOperateBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for star_view_select_text_operate is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when layoutId is not in this module's table. Returning null rather than
    // throwing lets the runtime look for the layout in another mapper, such as the one from
    // collectDependencies.
    return null;
  }

  /**
   * Overload for a layout inflated into several root views. It returns null when views is null or
   * empty. For a layout of this module, only views[0] is checked, and a null tag there throws a
   * RuntimeException. Every other path returns null, because this overload builds no binding for
   * any layout.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    // Uses the same translation as the single-view overload; an unknown layout skips the tag check
    // entirely and reaches the null return.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  /**
   * Returns the R.layout id whose tag string matches exactly; for example,
   * "layout/star_item_faq_0" gives R.layout.star_item_faq. A null tag, or any string not in the
   * table, gives 0, the same value that marks an absent key in INTERNAL_LAYOUT_ID_LOOKUP.
   */
  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // This is the first reference to InnerLayoutIdLookup, so Java initializes that nested class
    // and fills its map on the first getLayoutId call rather than when this class loads. The
    // Integer is unboxed only after the null check, so an unknown tag gives 0 instead of a
    // NullPointerException.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Turns a binding variable id into its name by reading InnerBrLookup. Ids 0, 1 and 2 each give a
   * stored name, and any other id gives null, since SparseArray.get returns null for a missing
   * key. The value is passed back without a null check.
   */
  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Returns a list presized to 1 holding the base adapters mapper from the data binding library,
   * so lookups this class answers with null or 0 can be tried against that mapper as well. A new
   * list and a new mapper instance are created on each call.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Holds binding variable names indexed by id. As a nested static class, it is initialized only
   * on the first call to convertBrIdToString.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(3);

    static {
      // The three ids run consecutively from 0, matching the capacity of 3 given to the
      // SparseArray.
      sKeys.put(0, "_all");
      sKeys.put(1, "bean");
      sKeys.put(2, "model");
    }
  }

  /**
   * Reverses the layout table by tag: each key is the exact tag string accepted by one case of
   * getDataBinder, and each value is the resource id that INTERNAL_LAYOUT_ID_LOOKUP maps to that
   * case's local number.
   */
  private static class InnerLayoutIdLookup {
    /**
     * HashMap rounds a requested capacity of 34 up to a 64-slot table with a resize threshold of
     * 48 at the default 0.75 load factor, so the 34 entries below never trigger a rehash.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(34);

    static {
      // Each key must stay identical to the literal in the matching getDataBinder case; if only
      // one side changes, getLayoutId returns an id whose views getDataBinder then rejects, or it
      // returns 0 for a tag that getDataBinder accepts.
      sKeys.put("layout/activity_npreview_layout_0", R.layout.activity_npreview_layout);
      sKeys.put("layout/activity_preview_layout_0", R.layout.activity_preview_layout);
      sKeys.put("layout/fragment_preview_image_0", R.layout.fragment_preview_image);
      sKeys.put("layout/star_act_chat_0", R.layout.star_act_chat);
      sKeys.put("layout/star_act_faq_details_0", R.layout.star_act_faq_details);
      sKeys.put("layout/star_act_faq_list_0", R.layout.star_act_faq_list);
      sKeys.put("layout/star_act_web_0", R.layout.star_act_web);
      sKeys.put("layout/star_chat_item_reply_0", R.layout.star_chat_item_reply);
      sKeys.put("layout/star_faq_item_search_0", R.layout.star_faq_item_search);
      sKeys.put("layout/star_faq_item_search_copy_0", R.layout.star_faq_item_search_copy);
      sKeys.put("layout/star_in_chat_reply_0", R.layout.star_in_chat_reply);
      sKeys.put("layout/star_in_faq_search_0", R.layout.star_in_faq_search);
      sKeys.put("layout/star_in_msg_web_0", R.layout.star_in_msg_web);
      sKeys.put("layout/star_in_service_0", R.layout.star_in_service);
      sKeys.put("layout/star_it_msg_comment_0", R.layout.star_it_msg_comment);
      sKeys.put("layout/star_item_chat_0", R.layout.star_item_chat);
      sKeys.put("layout/star_item_faq_0", R.layout.star_item_faq);
      sKeys.put("layout/star_item_msg_service_comment_0", R.layout.star_item_msg_service_comment);
      sKeys.put("layout/star_item_msg_txt_0", R.layout.star_item_msg_txt);
      sKeys.put("layout/star_item_robot_speech_0", R.layout.star_item_robot_speech);
      sKeys.put("layout/star_layout_msg_robot_0", R.layout.star_layout_msg_robot);
      sKeys.put("layout/star_layout_msg_robot_speech_0", R.layout.star_layout_msg_robot_speech);
      sKeys.put("layout/star_layout_msg_service_left_0", R.layout.star_layout_msg_service_left);
      sKeys.put("layout/star_layout_msg_service_right_0", R.layout.star_layout_msg_service_right);
      sKeys.put("layout/star_msg_speech_like_0", R.layout.star_msg_speech_like);
      sKeys.put("layout/star_pop_comment_0", R.layout.star_pop_comment);
      sKeys.put("layout/star_pop_more_operation_0", R.layout.star_pop_more_operation);
      sKeys.put("layout/star_pop_msg_loock_0", R.layout.star_pop_msg_loock);
      sKeys.put("layout/star_pop_msg_look_details_0", R.layout.star_pop_msg_look_details);
      sKeys.put("layout/star_pop_operation_0", R.layout.star_pop_operation);
      sKeys.put("layout/star_preview_topbar_0", R.layout.star_preview_topbar);
      sKeys.put("layout/star_system_message_layout_0", R.layout.star_system_message_layout);
      sKeys.put("layout/star_view_imageload_0", R.layout.star_view_imageload);
      // This is the 34th entry, giving one key for each local number and listing them in the same
      // order as INTERNAL_LAYOUT_ID_LOOKUP and the switch.
      sKeys.put("layout/star_view_select_text_operate_0", R.layout.star_view_select_text_operate);
    }
  }
}
