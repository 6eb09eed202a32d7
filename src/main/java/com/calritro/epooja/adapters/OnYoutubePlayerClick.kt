/*
 * Declares an interface with no members, so implementers add nothing.
 */
package com.calritro.epooja.adapters

interface OnYoutubePlayerClick
