/*
 * Holds seven int constants; five are blank finals set by the static block and two are inline,
 * with values rising from 2131623941 to 2131623953.
 */
package app.res;

public abstract class MenuRes {
  public static final int menu_search_device = 2131623941;
  public static final int meun_controller = 2131623942;
  public static final int video_menu_action_mode;
  public static final int video_menu_encrypted_item;
  public static final int video_menu_folder_item;
  public static final int video_menu_main;
  public static final int video_menu_video_item;
  public static final int video_menu_videofolder = 2131623953;

  static {
    video_menu_action_mode = 2131623948;
    video_menu_encrypted_item = 2131623949;
    video_menu_folder_item = 2131623950;
    video_menu_main = 2131623951;
    video_menu_video_item = 2131623952;
  }
}
