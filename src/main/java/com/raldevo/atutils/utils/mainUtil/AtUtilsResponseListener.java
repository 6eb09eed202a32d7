package com.raldevo.atutils.utils.mainUtil;

/**
 * Interface definition to be invoked when a response from AtUtilities classes is received.
 */
public interface AtUtilsResponseListener {

}
