package player;

//~ Enums
// ================================================================================================

/**
 * Enumerates the quality levels of thumbnail images.
 */
public enum ThumbnailQuality {
	
	
	//~ Enum constants
	// ============================================================================================
	
	UNKNOWN
	
	,
	
	/**
	 * Declaration order fixes ordinal(), so reordering changes ordinal and compareTo results.
	 */
	SMALL
	
	,
	
	MEDIUM
	
	,
	
	LARGE
	
	,
	
	HD720
	
	,
	
	HD1080
	
	,
	
	HIGH_RES
	
	,
	
	DEFAULT

}  // end enum ThumbnailQuality
