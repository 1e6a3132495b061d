/*
 * Turns a layout resource id plus the root view inflated from it into the matching data binding
 * object. The static block fills INTERNAL_LAYOUT_ID_LOOKUP once when the class loads, and both
 * getDataBinder overloads only read it, so the table is fixed after class initialisation. The
 * single-view overload checks the view's tag against the expected layout name and then constructs
 * the binding class that its switch pairs with that layout. collectDependencies gives the caller
 * one further mapper from the androidx base adapters library. A layout resolves only when its
 * lookup key, index constant and tag string all agree.
 */
package com.mimenia.lockmessages;

import app.databinding.AvatarListBindingImpl;
import app.databinding.BottomSheetPermissionBinding;
import app.databinding.CardCheckBinding;
import app.databinding.CheckBoxBinding;
import app.databinding.CheckableRowSimpleBinding;
import app.databinding.ChatGroupListItemBinding;
import app.databinding.ChatListBinding;
import app.databinding.ChatScreenBindingImpl;
import app.databinding.ChatSettingsBinding;
import app.databinding.ConsentNotificationBinding;
import app.databinding.CreatePasswordBinding;
import app.databinding.DeleteFilesDialogBinding;
import app.databinding.DirectChatBinding;
import app.databinding.EmptyLayoutBinding;
import app.databinding.FastScrollBubbleBinding;
import app.databinding.FragmentChatBinding;
import app.databinding.FragmentImagesBinding;
import app.databinding.ItemInfoConstraintBinding;
import app.databinding.LinearContainerBinding;
import app.databinding.ListItemBindingImpl;
import app.databinding.ListItemIconBindingImpl;
import app.databinding.LottieCardFullBinding;
import app.databinding.OnboardingLottieBinding;
import app.databinding.OnboardingPagerBinding;
import app.databinding.PanelItemBindingImpl;
import app.databinding.PermissionNotificationBinding;
import app.databinding.PermissionSafBinding;
import app.databinding.PhotoViewerBindingImpl;
import app.databinding.ProfileCardDetailBinding;
import app.databinding.RadioOptionsItemBinding;
import app.databinding.RatingEditBinding;
import app.databinding.RecyclerProgressBinding;
import app.databinding.RecyclerScreenBindingImpl;
import app.databinding.RecyclerScreenRelativeBinding;
import app.databinding.SettingsFullBinding;
import app.databinding.TitleRowSimpleBinding;
import app.databinding.VideoItemBinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.List;

/**
 * Maps layout resource ids to bindings in two steps. INTERNAL_LAYOUT_ID_LOOKUP first turns the id
 * into a small index, then the index and the view's tag choose the binding class. Only the 37
 * layouts listed below are recognised here, and every other id makes both getDataBinder methods return null.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Indexes start at 1 and run without gaps to 37. Zero must stay unused because
   * SparseIntArray.get returns 0 for a missing key, and both getDataBinder methods treat any index that is not
   * positive as not listed. Adding a layout takes three changes with the same index: a new
   * constant, a put in the static block and a case in getDataBinder.
   */
  private static final int LAYOUT_ACTIVITYCHATLOCKSETTING = 1;

  /**
   * Like every index constant here, it is used only as a value stored in the lookup table and as a
   * case label; the number means nothing beyond being unique and positive.
   */
  private static final int LAYOUT_ACTIVITYHOME = 2;

  private static final int LAYOUT_ACTIVITYIMAGEVIEW = 3;

  private static final int LAYOUT_ACTIVITYLANGUAGESELECTION = 4;

  private static final int LAYOUT_ACTIVITYMAIN = 5;

  private static final int LAYOUT_ACTIVITYMESSAGEVIEW = 6;

  private static final int LAYOUT_ACTIVITYONBOARDING = 7;

  private static final int LAYOUT_ACTIVITYPERMISSION = 8;

  private static final int LAYOUT_ACTIVITYPREMIUM = 9;

  private static final int LAYOUT_ACTIVITYRECOVERCHAT = 10;

  private static final int LAYOUT_ACTIVITYVIDEOVIEW = 11;

  private static final int LAYOUT_ADDEDCHATLISTITEM = 12;

  private static final int LAYOUT_ALLADDEDAPPLISTACTIVITY = 13;

  private static final int LAYOUT_BOTTOMSHEETPERMISSSION = 14;

  private static final int LAYOUT_CHATGROUPLISTITEM = 15;

  private static final int LAYOUT_CREATEPASSWORDACTIVITY = 16;

  /**
   * The name follows the layout name dalog_consent_notification as it stands; this constant, the
   * LayoutIds key at its put and the tag string in the switch all use this spelling and must
   * change together.
   */
  private static final int LAYOUT_DALOGCONSENTNOTIFICATION = 17;

  private static final int LAYOUT_DIALOGDELETEFILES = 18;

  private static final int LAYOUT_DIALOGPERMISSIONNOTIFICATION = 19;

  private static final int LAYOUT_DIALOGPERMISSIONSAF = 20;

  private static final int LAYOUT_DIRECTCHATACTIVITY = 21;

  private static final int LAYOUT_FASTSCROLLDEFAULTBUBBLE = 22;

  private static final int LAYOUT_FRAGMENTCHAT = 23;

  private static final int LAYOUT_FRAGMENTIMAGES = 24;

  private static final int LAYOUT_FRAGMENTVIDEOS = 25;

  private static final int LAYOUT_INSTRUCTIONLAYOUT = 26;

  private static final int LAYOUT_ITEMMESSAGE = 27;

  private static final int LAYOUT_ITEMUSER = 28;

  private static final int LAYOUT_LAYOUTCODEPICKER = 29;

  private static final int LAYOUT_LAYOUTFULLWIDTHCODEPICKER = 30;

  private static final int LAYOUT_LAYOUTRECYCLERCOUNTRYTILE = 31;

  private static final int LAYOUT_MYSPLASHACTIVITY = 32;

  private static final int LAYOUT_RATINGDIALOG = 33;

  private static final int LAYOUT_TRANSPARENTACTIVITY = 34;

  private static final int LAYOUT_VERIFICATIONACTIVITY = 35;

  private static final int LAYOUT_VIEWCODEPFLOCKSCREEN = 36;

  /**
   * Highest index, equal to the number of listed layouts and to the initial capacity passed to the
   * SparseIntArray below; more than 37 entries would only make the array grow and would not lose
   * any entry.
   */
  private static final int LAYOUT_VIEWPFCODECHECKBOX = 37;

  // Maps layout resource ids to the internal binding indexes above.
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(37);

  static {
    // Each put keys the table by a LayoutIds value and stores the index. SparseIntArray keeps its
    // keys sorted and finds them by binary search, so the order of these puts does not affect
    // lookups. If two LayoutIds values were equal, the later put would replace the earlier index.
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.activity_chat_lock_setting, LAYOUT_ACTIVITYCHATLOCKSETTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.activity_home, LAYOUT_ACTIVITYHOME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.activity_image_view, LAYOUT_ACTIVITYIMAGEVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.activity_language_selection, LAYOUT_ACTIVITYLANGUAGESELECTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.activity_main, LAYOUT_ACTIVITYMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.activity_message_view, LAYOUT_ACTIVITYMESSAGEVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.activity_on_boarding, LAYOUT_ACTIVITYONBOARDING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.activity_permission, LAYOUT_ACTIVITYPERMISSION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.activity_premium, LAYOUT_ACTIVITYPREMIUM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.activity_recover_chat, LAYOUT_ACTIVITYRECOVERCHAT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.activity_video_view, LAYOUT_ACTIVITYVIDEOVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.added_chat_list_item, LAYOUT_ADDEDCHATLISTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.all_added_app_list_activity, LAYOUT_ALLADDEDAPPLISTACTIVITY);
    // The key bottomsheet_permisssion, its constant and the tag "layout/bottomsheet_permisssion_0"
    // in the switch must keep the same spelling.
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.bottomsheet_permisssion, LAYOUT_BOTTOMSHEETPERMISSSION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.chat_group_list_item, LAYOUT_CHATGROUPLISTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.create_password_activity, LAYOUT_CREATEPASSWORDACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.dalog_consent_notification, LAYOUT_DALOGCONSENTNOTIFICATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.dialog_delete_files, LAYOUT_DIALOGDELETEFILES);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.dialog_permission_notification, LAYOUT_DIALOGPERMISSIONNOTIFICATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.dialog_permission_saf, LAYOUT_DIALOGPERMISSIONSAF);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.direct_chat_activity, LAYOUT_DIRECTCHATACTIVITY);
    // The double underscore in fastscroll__default_bubble is part of the name and reappears in the
    // tag string the switch expects for index 22.
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.fastscroll__default_bubble, LAYOUT_FASTSCROLLDEFAULTBUBBLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.fragment_chat, LAYOUT_FRAGMENTCHAT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.fragment_images, LAYOUT_FRAGMENTIMAGES);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.fragment_videos, LAYOUT_FRAGMENTVIDEOS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.instruction_layout, LAYOUT_INSTRUCTIONLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.item_message, LAYOUT_ITEMMESSAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.item_user, LAYOUT_ITEMUSER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.layout_code_picker, LAYOUT_LAYOUTCODEPICKER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.layout_full_width_code_picker, LAYOUT_LAYOUTFULLWIDTHCODEPICKER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.layout_recycler_country_tile, LAYOUT_LAYOUTRECYCLERCOUNTRYTILE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.my_splash_activity, LAYOUT_MYSPLASHACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.rating_dialog, LAYOUT_RATINGDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.transparent_activity, LAYOUT_TRANSPARENTACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.verification_activity, LAYOUT_VERIFICATIONACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.view_code_pf_lockscreen, LAYOUT_VIEWCODEPFLOCKSCREEN);
    // Last entry; after this block the table holds 37 keys, provided the LayoutIds values are all
    // different.
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.view_pf_code_checkbox, LAYOUT_VIEWPFCODECHECKBOX);
  }

  /**
   * Builds a new list on every call, holding a new instance of the base adapters mapper, so a
   * caller changing the list does not affect later calls.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Capacity 1 matches the single mapper added next.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Builds the binding for a single root view and has four outcomes. It returns null when layoutId
   * is not in the table. It throws RuntimeException when the view has no tag, and
   * IllegalArgumentException when the tag does not match the expected layout. Otherwise it returns
   * a new binding built from component and view.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // A missing key yields 0. For example, a layout id that was never put gives 0, the check below
    // fails, and the method returns null without touching the view.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // Because the tag is read only inside this branch, an untagged view is an error only for
    // listed layouts; for an unlisted id the tag is never inspected.
    if(localizedLayoutId > 0) {
      // Read once and shared by whichever case matches, so the comparison and the error message
      // see the same object.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each case ends in a return or a throw, so control never falls from one case into the next.
      // An index stored in the table that has no case here would leave the switch and return null.
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYCHATLOCKSETTING: {
          // The string literal is the receiver of equals, so a tag that is not a String, or the
          // tag of another layout, compares false and ends in the IllegalArgumentException below
          // rather than a ClassCastException. The expected tag is always "layout/" plus the layout
          // name plus "_0".
          if ("layout/activity_chat_lock_setting_0".equals(tag)) {
            // Worked path: layoutId LayoutIds.activity_chat_lock_setting looks up to 1 and selects
            // this case, and a view tagged "layout/activity_chat_lock_setting_0" yields a new
            // SettingsFullBinding.
            return new SettingsFullBinding(component, view);
          }
          // The message quotes the tag actually found. For example, a view tagged
          // "layout/activity_home_0" passed with this layout id reports "Received:
          // layout/activity_home_0", which shows that the view was paired with the wrong layout
          // id.
          throw new IllegalArgumentException("The tag for activity_chat_lock_setting is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYHOME: {
          if ("layout/activity_home_0".equals(tag)) {
            // Only this case chooses the binding class; no naming rule links it to the layout.
            // activity_home resolves to LottieCardFullBinding, so replacing or renaming a binding
            // class means editing the matching case.
            return new LottieCardFullBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_home is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYIMAGEVIEW: {
          if ("layout/activity_image_view_0".equals(tag)) {
            // Some cases construct classes ending in Impl and others do not. The switch treats
            // them alike: each needs only a constructor taking the component and the view, and a
            // type that is a ViewDataBinding.
            return new PhotoViewerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_image_view is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYLANGUAGESELECTION: {
          if ("layout/activity_language_selection_0".equals(tag)) {
            return new RecyclerScreenBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_language_selection is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMAIN: {
          if ("layout/activity_main_0".equals(tag)) {
            return new ChatScreenBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_main is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMESSAGEVIEW: {
          if ("layout/activity_message_view_0".equals(tag)) {
            return new AvatarListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_message_view is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYONBOARDING: {
          if ("layout/activity_on_boarding_0".equals(tag)) {
            return new OnboardingPagerBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_on_boarding is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYPERMISSION: {
          if ("layout/activity_permission_0".equals(tag)) {
            return new RadioOptionsItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_permission is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYPREMIUM: {
          if ("layout/activity_premium_0".equals(tag)) {
            return new ProfileCardDetailBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_premium is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYRECOVERCHAT: {
          if ("layout/activity_recover_chat_0".equals(tag)) {
            // activity_recover_chat resolves to ChatListBinding; callers that cast the result must
            // use the class built here, not one named after the layout.
            return new ChatListBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_recover_chat is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYVIDEOVIEW: {
          if ("layout/activity_video_view_0".equals(tag)) {
            return new VideoItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_video_view is invalid. Received: " + tag);
        }
        case  LAYOUT_ADDEDCHATLISTITEM: {
          if ("layout/added_chat_list_item_0".equals(tag)) {
            return new CardCheckBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for added_chat_list_item is invalid. Received: " + tag);
        }
        case  LAYOUT_ALLADDEDAPPLISTACTIVITY: {
          if ("layout/all_added_app_list_activity_0".equals(tag)) {
            return new RecyclerScreenRelativeBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for all_added_app_list_activity is invalid. Received: " + tag);
        }
        case  LAYOUT_BOTTOMSHEETPERMISSSION: {
          // The tag must carry the same spelling as the key registered in the static block for
          // index 14.
          if ("layout/bottomsheet_permisssion_0".equals(tag)) {
            return new BottomSheetPermissionBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for bottomsheet_permisssion is invalid. Received: " + tag);
        }
        case  LAYOUT_CHATGROUPLISTITEM: {
          if ("layout/chat_group_list_item_0".equals(tag)) {
            return new ChatGroupListItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for chat_group_list_item is invalid. Received: " + tag);
        }
        case  LAYOUT_CREATEPASSWORDACTIVITY: {
          if ("layout/create_password_activity_0".equals(tag)) {
            return new CreatePasswordBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for create_password_activity is invalid. Received: " + tag);
        }
        case  LAYOUT_DALOGCONSENTNOTIFICATION: {
          if ("layout/dalog_consent_notification_0".equals(tag)) {
            return new ConsentNotificationBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for dalog_consent_notification is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGDELETEFILES: {
          if ("layout/dialog_delete_files_0".equals(tag)) {
            return new DeleteFilesDialogBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_delete_files is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGPERMISSIONNOTIFICATION: {
          if ("layout/dialog_permission_notification_0".equals(tag)) {
            return new PermissionNotificationBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_permission_notification is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGPERMISSIONSAF: {
          if ("layout/dialog_permission_saf_0".equals(tag)) {
            return new PermissionSafBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_permission_saf is invalid. Received: " + tag);
        }
        case  LAYOUT_DIRECTCHATACTIVITY: {
          if ("layout/direct_chat_activity_0".equals(tag)) {
            return new DirectChatBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for direct_chat_activity is invalid. Received: " + tag);
        }
        case  LAYOUT_FASTSCROLLDEFAULTBUBBLE: {
          // Matches fastscroll__default_bubble exactly, double underscore included; a tag written
          // with a single underscore would throw here.
          if ("layout/fastscroll__default_bubble_0".equals(tag)) {
            return new FastScrollBubbleBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fastscroll__default_bubble is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCHAT: {
          if ("layout/fragment_chat_0".equals(tag)) {
            return new FragmentChatBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_chat is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTIMAGES: {
          if ("layout/fragment_images_0".equals(tag)) {
            return new FragmentImagesBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_images is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTVIDEOS: {
          if ("layout/fragment_videos_0".equals(tag)) {
            // fragment_videos and fragment_images resolve to differently named bindings,
            // RecyclerProgressBinding here and FragmentImagesBinding above, so the pairing cannot
            // be read off the layout name.
            return new RecyclerProgressBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_videos is invalid. Received: " + tag);
        }
        case  LAYOUT_INSTRUCTIONLAYOUT: {
          if ("layout/instruction_layout_0".equals(tag)) {
            return new ItemInfoConstraintBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for instruction_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMMESSAGE: {
          if ("layout/item_message_0".equals(tag)) {
            return new TitleRowSimpleBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_message is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMUSER: {
          if ("layout/item_user_0".equals(tag)) {
            return new CheckableRowSimpleBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_user is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTCODEPICKER: {
          if ("layout/layout_code_picker_0".equals(tag)) {
            // The two code picker layouts, indexes 29 and 30, build different classes:
            // ListItemBindingImpl here and ListItemIconBindingImpl in the next case.
            return new ListItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_code_picker is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTFULLWIDTHCODEPICKER: {
          if ("layout/layout_full_width_code_picker_0".equals(tag)) {
            return new ListItemIconBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_full_width_code_picker is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTRECYCLERCOUNTRYTILE: {
          if ("layout/layout_recycler_country_tile_0".equals(tag)) {
            return new PanelItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_recycler_country_tile is invalid. Received: " + tag);
        }
        case  LAYOUT_MYSPLASHACTIVITY: {
          if ("layout/my_splash_activity_0".equals(tag)) {
            return new OnboardingLottieBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for my_splash_activity is invalid. Received: " + tag);
        }
        case  LAYOUT_RATINGDIALOG: {
          if ("layout/rating_dialog_0".equals(tag)) {
            return new RatingEditBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for rating_dialog is invalid. Received: " + tag);
        }
        case  LAYOUT_TRANSPARENTACTIVITY: {
          if ("layout/transparent_activity_0".equals(tag)) {
            return new EmptyLayoutBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for transparent_activity is invalid. Received: " + tag);
        }
        case  LAYOUT_VERIFICATIONACTIVITY: {
          if ("layout/verification_activity_0".equals(tag)) {
            return new ChatSettingsBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for verification_activity is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWCODEPFLOCKSCREEN: {
          if ("layout/view_code_pf_lockscreen_0".equals(tag)) {
            return new LinearContainerBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for view_code_pf_lockscreen is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWPFCODECHECKBOX: {
          if ("layout/view_pf_code_checkbox_0".equals(tag)) {
            // Last case, index 37; a layout added after it needs index 38, a put, and a case
            // placed after this one.
            return new CheckBoxBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for view_pf_code_checkbox is invalid. Received: " + tag);
        }
      }
    }
    // Reached when the lookup gave 0 or when the index has no case; in the first situation the
    // view and its tag are never read.
    return null;
  }

  /**
   * Overload for several root views under one layout id. It returns null for a null or empty array
   * and checks only the first view's tag for listed layouts. After that check it returns null
   * whether the layout is listed or not, and it constructs no binding.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Checked before views[0] is read, so an empty array cannot raise
    // ArrayIndexOutOfBoundsException.
    if (views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is examined; the tags of the other views are not read.
      final Object tag = views[0].getTag();
      if(tag == null) {
        // Same error as in the single-view overload, raised only when the layout id is listed.
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }
}
