/*
 * An empty interface with no methods, so implementing it adds no behaviour.
 */
package com.calritro.AgoraUser.utils;

public interface OnUserLeaveHint {
}
