/*
 * Two int constants; count_video is assigned in the static block.
 */
package app.res;

public abstract class MiscRes {
  public static final int count_video;
  public static final int mtrl_badge_content_description = 2131755014;

  static {
    count_video = 2131755013;
  }
}
