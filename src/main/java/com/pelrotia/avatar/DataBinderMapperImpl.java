/*
 * Maps Android layout resource ids, and the tags stored on inflated root views, to the
 * data-binding classes that wrap those views. For a layout id and a root view, the id is first
 * turned into a small local constant through INTERNAL_LAYOUT_ID_LOOKUP. The view's tag is then
 * checked against the one tag string expected for that layout, and the matching binding is built.
 * getLayoutId goes the other way, from tag string to resource id, through InnerLayoutIdLookup.
 * Both tables are filled in static initializers when their class loads and are only read
 * afterwards, so the two must stay in step.
 */
package com.pelrotia.avatar;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.binding.AudioRecordScreenBinding;
import app.binding.ConstraintCardBinding;
import app.binding.EditorBinding;
import app.binding.FixAspectImageBinding;
import app.binding.FrameContainerBinding;
import app.binding.FrameImageTextBindingImpl;
import app.binding.ImageCardBindingImpl;
import app.binding.ImageTextBinding2;
import app.binding.ImageTextLayoutBinding;
import app.binding.LinearImageTitleBinding;
import app.binding.LineOverlayBindingImpl;
import app.binding.RecyclerStubBinding;
import app.binding.RecyclerTitleLayoutBinding;
import app.binding.RelativeImageBinding;
import app.binding.RelativeTextBinding;
import app.binding.RoundItemBinding;
import app.binding.ScanLineBindingImpl;
import app.binding.ScrollTitleBinding;
import app.binding.TitleContentBindingImpl;
import app.binding.TitleScrollBinding2;
import app.binding.TitleScrollBindingImpl;
import app.binding.TitleSplitBinding;
import app.binding.TitleTripleBinding;
import app.binding.ToolbarIconsBindingImpl;
import app.binding.ToolbarScreenBinding;
import app.binding.TwoColumnBindingImpl;
import app.binding.CheckItemBindingImpl;
import app.binding.WebViewBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local layout constants run from 1 to 29 with no zero, because SparseIntArray.get returns 0 for
   * a missing key; getDataBinder treats 0 as "not a layout of this module", so no real layout may
   * use it.
   */
  private static final int LAYOUT_ACTIVITYAVATARSHARE = 1;

  private static final int LAYOUT_ACTIVITYCHAT = 2;

  private static final int LAYOUT_ACTIVITYFEEDPUBLISH = 3;

  private static final int LAYOUT_ACTIVITYLOGINAGREEMENT = 4;

  private static final int LAYOUT_ACTIVITYNOTIFYSETTING = 5;

  private static final int LAYOUT_ACTIVITYWEB = 6;

  private static final int LAYOUT_AVATARSHAREBG = 7;

  private static final int LAYOUT_FEEDSHARE43BG = 8;

  private static final int LAYOUT_FRAGMENTBGSELECT = 9;

  private static final int LAYOUT_FRAGMENTFEEDMODESELECTOR = 10;

  private static final int LAYOUT_FRAGMENTFEEDMOREOPTION = 11;

  private static final int LAYOUT_FRAGMENTLIVEROOMMOREOPTION = 12;

  private static final int LAYOUT_FRAGMENTMOREOPTION = 13;

  private static final int LAYOUT_FRAGMENTSESSION = 14;

  private static final int LAYOUT_FRAGMENTSHAREBGCOLORSELETOR = 15;

  private static final int LAYOUT_FRAGMENTSHAREDONWLOADSTYLESELETOR = 16;

  private static final int LAYOUT_FRAGMENTSHAREINVITECODE = 17;

  private static final int LAYOUT_ITEMAVATARSHARE = 18;

  private static final int LAYOUT_ITEMCOMMONEMPTY = 19;

  private static final int LAYOUT_ITEMCOMMONLINE = 20;

  private static final int LAYOUT_ITEMCOMMONTEXT = 21;

  private static final int LAYOUT_ITEMMOREOPTION = 22;

  private static final int LAYOUT_ITEMMODELSESSION = 23;

  private static final int LAYOUT_LAYOUTAVATARSHAREWX = 24;

  private static final int LAYOUT_LAYOUTSHAREINVITEMENU = 25;

  private static final int LAYOUT_VIEWDRESSUPSELECTITEM = 26;

  private static final int LAYOUT_VIEWDRESSUPUNITYOVERLAY = 27;

  private static final int LAYOUT_VIEWROOMBGSELECTITEM = 28;

  private static final int LAYOUT_SHAREIMAGEBGITEM = 29;

  /**
   * Keys are R.layout resource ids and values are the local constants above; the constructor
   * argument is only an initial capacity, since SparseIntArray grows as entries are put.
   */
  public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(28);

  static {
    // Runs once at class load. Adding a layout takes four matching edits: a new constant, a put
    // here, a case in getDataBinder and a tag entry in InnerLayoutIdLookup; missing any one of
    // them makes lookups return 0 or null for that layout.
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.pelrotia.avatar.R.layout.activity_avatar_share, LAYOUT_ACTIVITYAVATARSHARE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.pelrotia.avatar.R.layout.activity_chat, LAYOUT_ACTIVITYCHAT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.pelrotia.avatar.R.layout.activity_feedpublish, LAYOUT_ACTIVITYFEEDPUBLISH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.pelrotia.avatar.R.layout.activity_login_agreement, LAYOUT_ACTIVITYLOGINAGREEMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.pelrotia.avatar.R.layout.activity_notify_setting, LAYOUT_ACTIVITYNOTIFYSETTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.pelrotia.avatar.R.layout.activity_web, LAYOUT_ACTIVITYWEB);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.pelrotia.avatar.R.layout.avatar_share_bg, LAYOUT_AVATARSHAREBG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.pelrotia.avatar.R.layout.feed_share_43_bg, LAYOUT_FEEDSHARE43BG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.pelrotia.avatar.R.layout.fragment_bg_select, LAYOUT_FRAGMENTBGSELECT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.pelrotia.avatar.R.layout.fragment_feed_mode_selector, LAYOUT_FRAGMENTFEEDMODESELECTOR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.pelrotia.avatar.R.layout.fragment_feed_more_option, LAYOUT_FRAGMENTFEEDMOREOPTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.pelrotia.avatar.R.layout.fragment_live_room_more_option, LAYOUT_FRAGMENTLIVEROOMMOREOPTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.pelrotia.avatar.R.layout.fragment_more_option, LAYOUT_FRAGMENTMOREOPTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.pelrotia.avatar.R.layout.fragment_session, LAYOUT_FRAGMENTSESSION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.pelrotia.avatar.R.layout.fragment_share_bg_color_seletor, LAYOUT_FRAGMENTSHAREBGCOLORSELETOR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.pelrotia.avatar.R.layout.fragment_share_donwload_style_seletor, LAYOUT_FRAGMENTSHAREDONWLOADSTYLESELETOR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.pelrotia.avatar.R.layout.fragment_share_invite_code, LAYOUT_FRAGMENTSHAREINVITECODE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.pelrotia.avatar.R.layout.item_avatar_share, LAYOUT_ITEMAVATARSHARE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.pelrotia.avatar.R.layout.item_common_empty, LAYOUT_ITEMCOMMONEMPTY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.pelrotia.avatar.R.layout.item_common_line, LAYOUT_ITEMCOMMONLINE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.pelrotia.avatar.R.layout.item_common_text, LAYOUT_ITEMCOMMONTEXT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.pelrotia.avatar.R.layout.item_more_option, LAYOUT_ITEMMOREOPTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.pelrotia.avatar.R.layout.itemmodel_session, LAYOUT_ITEMMODELSESSION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.pelrotia.avatar.R.layout.layout_avatar_share_wx, LAYOUT_LAYOUTAVATARSHAREWX);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.pelrotia.avatar.R.layout.layout_share_invite_menu, LAYOUT_LAYOUTSHAREINVITEMENU);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.pelrotia.avatar.R.layout.view_dress_up_select_item, LAYOUT_VIEWDRESSUPSELECTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.pelrotia.avatar.R.layout.view_dress_up_unity_overlay, LAYOUT_VIEWDRESSUPUNITYOVERLAY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.pelrotia.avatar.R.layout.view_room_bg_select_item, LAYOUT_VIEWROOMBGSELECTITEM);
    // The last local constant, 29, is added after the alphabetical block, but order here has no
    // effect because lookups are by key.
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.pelrotia.avatar.R.layout.share_image_bg_item, LAYOUT_SHAREIMAGEBGITEM);
  }

  @Override
  public final List<DataBinderMapper> collectDependencies() {
    // The list holds exactly one extra mapper, so the framework also asks the base adapters mapper
    // for any layout or BR id this class does not know.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Returns null rather than throwing for layout ids missing from INTERNAL_LAYOUT_ID_LOOKUP, which
   * leaves them to the mappers from collectDependencies. For example, the activity_chat resource
   * id maps to local 2, and with tag "layout/activity_chat_0" this returns a new
   * AudioRecordScreenBinding.
   */
  @Override
  public final ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is read only for layouts this module knows, so an untagged view of an unknown
      // layout still falls through to null instead of failing.
      final Object tag = view.getTag();
      if(tag == null) {
        // A known layout whose root view carries no tag stops here with an unchecked exception,
        // before any binding is built.
        throw new RuntimeException("view must have a tag");
      }
      // Each case accepts one exact tag string ending in "_0". Any other tag object, including a
      // different suffix or a non-String tag, fails equals and throws IllegalArgumentException,
      // with the layout name and the received tag in its message.
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYAVATARSHARE: {
          // equals is called on the string literal, so a tag of any type is compared without a
          // cast; only a String with identical text matches.
          if ("layout/activity_avatar_share_0".equals(tag)) {
            return new ToolbarScreenBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_avatar_share is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYCHAT: {
          if ("layout/activity_chat_0".equals(tag)) {
            return new AudioRecordScreenBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_chat is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYFEEDPUBLISH: {
          if ("layout/activity_feedpublish_0".equals(tag)) {
            return new EditorBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_feedpublish is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYLOGINAGREEMENT: {
          if ("layout/activity_login_agreement_0".equals(tag)) {
            return new CheckItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_login_agreement is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYNOTIFYSETTING: {
          if ("layout/activity_notify_setting_0".equals(tag)) {
            return new ToolbarIconsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_notify_setting is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYWEB: {
          if ("layout/activity_web_0".equals(tag)) {
            return new WebViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_web is invalid. Received: " + tag);
        }
        // The binding class for each layout is fixed only by these cases, so the binding name need
        // not echo the layout name: avatar_share_bg yields FixAspectImageBinding.
        case  LAYOUT_AVATARSHAREBG: {
          if ("layout/avatar_share_bg_0".equals(tag)) {
            return new FixAspectImageBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for avatar_share_bg is invalid. Received: " + tag);
        }
        case  LAYOUT_FEEDSHARE43BG: {
          if ("layout/feed_share_43_bg_0".equals(tag)) {
            return new ConstraintCardBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for feed_share_43_bg is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTBGSELECT: {
          if ("layout/fragment_bg_select_0".equals(tag)) {
            return new TitleScrollBinding2(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_bg_select is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTFEEDMODESELECTOR: {
          if ("layout/fragment_feed_mode_selector_0".equals(tag)) {
            return new TitleSplitBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_feed_mode_selector is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTFEEDMOREOPTION: {
          if ("layout/fragment_feed_more_option_0".equals(tag)) {
            return new TitleTripleBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_feed_more_option is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTLIVEROOMMOREOPTION: {
          if ("layout/fragment_live_room_more_option_0".equals(tag)) {
            return new LinearImageTitleBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_live_room_more_option is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMOREOPTION: {
          if ("layout/fragment_more_option_0".equals(tag)) {
            return new ScrollTitleBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_more_option is invalid. Received: " + tag);
        }
        // fragment_session, local 14, is wrapped by RecyclerStubBinding; changing this pairing
        // changes the type that callers receive and may cast.
        case  LAYOUT_FRAGMENTSESSION: {
          if ("layout/fragment_session_0".equals(tag)) {
            return new RecyclerStubBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_session is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSHAREBGCOLORSELETOR: {
          if ("layout/fragment_share_bg_color_seletor_0".equals(tag)) {
            return new RecyclerTitleLayoutBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_share_bg_color_seletor is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSHAREDONWLOADSTYLESELETOR: {
          if ("layout/fragment_share_donwload_style_seletor_0".equals(tag)) {
            return new TwoColumnBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_share_donwload_style_seletor is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSHAREINVITECODE: {
          if ("layout/fragment_share_invite_code_0".equals(tag)) {
            return new TitleContentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_share_invite_code is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMAVATARSHARE: {
          if ("layout/item_avatar_share_0".equals(tag)) {
            return new ImageCardBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_avatar_share is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMCOMMONEMPTY: {
          if ("layout/item_common_empty_0".equals(tag)) {
            return new LineOverlayBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_common_empty is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMCOMMONLINE: {
          if ("layout/item_common_line_0".equals(tag)) {
            return new ScanLineBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_common_line is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMCOMMONTEXT: {
          if ("layout/item_common_text_0".equals(tag)) {
            return new RelativeTextBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_common_text is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMMOREOPTION: {
          if ("layout/item_more_option_0".equals(tag)) {
            return new ImageTextBinding2(component, view);
          }
          throw new IllegalArgumentException("The tag for item_more_option is invalid. Received: " + tag);
        }
        // The itemmodel_session tag has no underscore between "item" and "model", matching its
        // resource name, and must be kept exactly as written here and in InnerLayoutIdLookup.
        case  LAYOUT_ITEMMODELSESSION: {
          if ("layout/itemmodel_session_0".equals(tag)) {
            return new RoundItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for itemmodel_session is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTAVATARSHAREWX: {
          if ("layout/layout_avatar_share_wx_0".equals(tag)) {
            return new RelativeImageBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_avatar_share_wx is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTSHAREINVITEMENU: {
          if ("layout/layout_share_invite_menu_0".equals(tag)) {
            return new ImageTextLayoutBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_share_invite_menu is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWDRESSUPSELECTITEM: {
          if ("layout/view_dress_up_select_item_0".equals(tag)) {
            return new FrameContainerBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for view_dress_up_select_item is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWDRESSUPUNITYOVERLAY: {
          if ("layout/view_dress_up_unity_overlay_0".equals(tag)) {
            return new TitleScrollBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_dress_up_unity_overlay is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWROOMBGSELECTITEM: {
          if ("layout/view_room_bg_select_item_0".equals(tag)) {
            return new FrameImageTextBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_room_bg_select_item is invalid. Received: " + tag);
        }
        case  LAYOUT_SHAREIMAGEBGITEM: {
          if ("layout/share_image_bg_item_0".equals(tag)) {
            // This binding is named by its full package path because it is not among the imports
            // at the top of the file.
            return new app.binding.ImageRowBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for share_image_bg_item is invalid. Received: " + tag);
        }
      }
    }
    // Reached for unknown layout ids. A known local id always returns or throws inside its case,
    // so for those ids this line is not reached.
    return null;
  }

  @Override
  public final int getLayoutId(String tag) {
    // A null tag maps to 0, the same result as an unknown tag, so callers can treat 0 as "no
    // layout".
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // HashMap.get gives null for a tag not in the table. That null is checked before unboxing,
    // which avoids a NullPointerException; for example "layout/fragment_web_0" returns 0, while
    // "layout/activity_web_0" returns the activity_web resource id.
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public final ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null before any lookup, so views[0] below always exists.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is checked; tags on the other views in the array are not read.
      final Object tag = views[0].getTag();
      if(tag == null) {
        // Even though the switch below has no cases, a known layout with an untagged first view
        // still throws here rather than returning null.
        throw new RuntimeException("view must have a tag");
      }
      // No layout of this module is bound from multiple root views.
      switch(localizedLayoutId) {
      }
    }
    // Every path that does not throw ends here, so this variant returns null for all layouts of
    // this module.
    return null;
  }

  @Override
  public final String convertBrIdToString(int localId) {
    // SparseArray.get returns null for ids not put into the table, so any id other than 0 yields
    // null here.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * As a static nested class, it is initialized only on first use, which convertBrIdToString
   * triggers; its table is not built when the outer class loads.
   */
  public static final class InnerBrLookup {
    public static final SparseArray<String> sKeys = new SparseArray<String>(1);

    static {
      // BR id 0 is the only entry and maps to "_all".
      sKeys.put(0, "_all");
    }
  }

  /**
   * Reverse of the getDataBinder cases: tag string to R.layout resource id. Also initialized
   * lazily, on the first getLayoutId call with a non-null tag.
   */
  public static final class InnerLayoutIdLookup {
    public static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(28);

    static {
      // Each key here must be the same text as the literal compared in the matching getDataBinder
      // case; otherwise getLayoutId would return an id whose binding then rejects the very same
      // tag.
      sKeys.put("layout/activity_avatar_share_0", com.pelrotia.avatar.R.layout.activity_avatar_share);
      sKeys.put("layout/activity_chat_0", com.pelrotia.avatar.R.layout.activity_chat);
      sKeys.put("layout/activity_feedpublish_0", com.pelrotia.avatar.R.layout.activity_feedpublish);
      sKeys.put("layout/activity_login_agreement_0", com.pelrotia.avatar.R.layout.activity_login_agreement);
      sKeys.put("layout/activity_notify_setting_0", com.pelrotia.avatar.R.layout.activity_notify_setting);
      sKeys.put("layout/activity_web_0", com.pelrotia.avatar.R.layout.activity_web);
      sKeys.put("layout/avatar_share_bg_0", com.pelrotia.avatar.R.layout.avatar_share_bg);
      sKeys.put("layout/feed_share_43_bg_0", com.pelrotia.avatar.R.layout.feed_share_43_bg);
      sKeys.put("layout/fragment_bg_select_0", com.pelrotia.avatar.R.layout.fragment_bg_select);
      sKeys.put("layout/fragment_feed_mode_selector_0", com.pelrotia.avatar.R.layout.fragment_feed_mode_selector);
      sKeys.put("layout/fragment_feed_more_option_0", com.pelrotia.avatar.R.layout.fragment_feed_more_option);
      sKeys.put("layout/fragment_live_room_more_option_0", com.pelrotia.avatar.R.layout.fragment_live_room_more_option);
      sKeys.put("layout/fragment_more_option_0", com.pelrotia.avatar.R.layout.fragment_more_option);
      sKeys.put("layout/fragment_session_0", com.pelrotia.avatar.R.layout.fragment_session);
      sKeys.put("layout/fragment_share_bg_color_seletor_0", com.pelrotia.avatar.R.layout.fragment_share_bg_color_seletor);
      sKeys.put("layout/fragment_share_donwload_style_seletor_0", com.pelrotia.avatar.R.layout.fragment_share_donwload_style_seletor);
      sKeys.put("layout/fragment_share_invite_code_0", com.pelrotia.avatar.R.layout.fragment_share_invite_code);
      sKeys.put("layout/item_avatar_share_0", com.pelrotia.avatar.R.layout.item_avatar_share);
      sKeys.put("layout/item_common_empty_0", com.pelrotia.avatar.R.layout.item_common_empty);
      sKeys.put("layout/item_common_line_0", com.pelrotia.avatar.R.layout.item_common_line);
      sKeys.put("layout/item_common_text_0", com.pelrotia.avatar.R.layout.item_common_text);
      sKeys.put("layout/item_more_option_0", com.pelrotia.avatar.R.layout.item_more_option);
      sKeys.put("layout/itemmodel_session_0", com.pelrotia.avatar.R.layout.itemmodel_session);
      sKeys.put("layout/layout_avatar_share_wx_0", com.pelrotia.avatar.R.layout.layout_avatar_share_wx);
      sKeys.put("layout/layout_share_invite_menu_0", com.pelrotia.avatar.R.layout.layout_share_invite_menu);
      sKeys.put("layout/view_dress_up_select_item_0", com.pelrotia.avatar.R.layout.view_dress_up_select_item);
      sKeys.put("layout/view_dress_up_unity_overlay_0", com.pelrotia.avatar.R.layout.view_dress_up_unity_overlay);
      sKeys.put("layout/view_room_bg_select_item_0", com.pelrotia.avatar.R.layout.view_room_bg_select_item);
      // The last tag entry matches local constant 29 in INTERNAL_LAYOUT_ID_LOOKUP, which keeps
      // both tables covering the same set of layouts.
      sKeys.put("layout/share_image_bg_item_0", com.pelrotia.avatar.R.layout.share_image_bg_item);
    }
  }
}
