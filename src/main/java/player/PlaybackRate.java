package player;

//~ Enums
// ================================================================================================

/**
 * Enumerates the playback rates that are available in the video player.
 */
public enum PlaybackRate {


  //~ Enum constants
  // ============================================================================================

  UNKNOWN

  ,


  /**
   * Video lasts 4 times as long.
   */
  RATE_0_25

  ,


  /**
   * Video lasts twice as long.
   */
  RATE_0_5

  ,


  /**
   * Video plays at normal speed.
   */
  RATE_1

  ,


  /**
   * Video plays at 1.5 times the normal speed.
   */
  RATE_1_5

  ,


  /**
   * Video plays at twice the normal speed.
   */
  RATE_2

}  // end enum PlaybackRate
