package player;

//~ Enums
// ================================================================================================

/**
 * Enumerates the possible states that the video player may assume during playback.
 */
public enum PlayerState {


  //~ Enum constants
  // ============================================================================================

  UNKNOWN

  ,


  /**
   * Indicates that playback has not started.
   */
  UNSTARTED

  ,


  /**
   * Video has ended.
   */
  ENDED

  ,


  /**
   * Video is playing.
   */
  PLAYING

  ,


  /**
   * Video is paused.
   */
  PAUSED

  ,


  /**
   * Video is buffering.
   */
  BUFFERING

  ,


  /**
   * Video is cued and ready to play.
   */
  VIDEO_CUED

}  // end enum PlayerState
