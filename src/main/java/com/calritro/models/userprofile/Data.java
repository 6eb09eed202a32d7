package com.calritro.models.userprofile;

import androidx.annotation.Keep;

import java.io.Serializable;

/**
 * The "data" of a profile update reply: the profile as the server stored it. No screen reads its
 * fields; the screens act on the reply's status and reason.
 */
@Keep
public class Data implements Serializable {

    private static final long serialVersionUID = 1L;
}
