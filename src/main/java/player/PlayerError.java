package player;

//~ Enums
// ================================================================================================

/**
 * Enumerates the errors that the video player may report.
 */
public enum PlayerError {


  //~ Enum constants
  // ============================================================================================

  UNKNOWN

  ,


  /**
   * Declaration order fixes ordinal(), so inserting or reordering constants shifts every later
   * ordinal.
   */
  INVALID_PARAMETER_IN_REQUEST

  ,


  HTML_5_PLAYER

  ,


  VIDEO_NOT_FOUND

  ,


  VIDEO_NOT_PLAYABLE_IN_EMBEDDED_PLAYER

}  // end enum PlayerError
