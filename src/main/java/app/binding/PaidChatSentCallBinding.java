/*
 * Gives typed, already looked-up references to the views of the paid_chat_sent_call_layout layout.
 * inflate builds the view tree from that layout and hands it to bind. bind looks up each required
 * child by ID and either builds the binding through the private constructor or throws, naming the
 * first ID it could not find. Every field is final, so the references stay tied to that one view
 * tree. getRoot and rootContent both return the tree's root.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.beldatix.calritro.R;
import com.calritro.customViews.PoppingsLightTextView;
import com.calritro.customViews.PoppinsRegularTextView;
import com.calritro.customViews.PoppinsSemiBoldTextView;

import androidx.viewbinding.ViewBindings;

public final class PaidChatSentCallBinding implements ViewBinding {
    public final ConstraintLayout clPlayerContent;
    public final FrameLayout flCallIcon;
    public final ImageView ivCallIcon;
    public final ImageView ivTail;
    public final LinearLayout llCallStatus;
    public final ConstraintLayout llMessageContent;
    /**
     * Returned by getRoot; bind sets it to the same object it passes as rootContent.
     */
    private final ConstraintLayout rootView;
    public final ConstraintLayout rootContent;
    public final RelativeLayout rlContent;
    public final PoppingsLightTextView tvTime;
    public final PoppinsSemiBoldTextView tvVoiceCallHeading;
    public final PoppinsRegularTextView tvVoiceCallSubtitle;
    public final View viewHighLight;

    /**
     * Private, so instances come only from bind, which has already checked that every view
     * argument is non-null.
     */
    private PaidChatSentCallBinding(ConstraintLayout rootView, ConstraintLayout clPlayerContent, FrameLayout flCallIcon, ImageView ivCallIcon, ImageView ivTail, LinearLayout llCallStatus, ConstraintLayout llMessageContent, ConstraintLayout rootContent, RelativeLayout rlContent, PoppingsLightTextView tvTime, PoppinsSemiBoldTextView tvVoiceCallHeading, PoppinsRegularTextView tvVoiceCallSubtitle, View viewHighLight) {
        this.rootView = rootView;
        this.clPlayerContent = clPlayerContent;
        this.flCallIcon = flCallIcon;
        this.ivCallIcon = ivCallIcon;
        this.ivTail = ivTail;
        this.llCallStatus = llCallStatus;
        this.llMessageContent = llMessageContent;
        this.rootContent = rootContent;
        this.rlContent = rlContent;
        this.tvTime = tvTime;
        this.tvVoiceCallHeading = tvVoiceCallHeading;
        this.tvVoiceCallSubtitle = tvVoiceCallSubtitle;
        this.viewHighLight = viewHighLight;
    }

    @Override // androidx.viewbinding.ViewBinding
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    /**
     * findChildViewById searches below rootView. The lookups run in field order, each nested
     * inside the previous non-null check, so the first missing view ends the chain and no later
     * IDs are searched.
     */
    public static PaidChatSentCallBinding bind(View rootView) {
        // id always holds the ID being looked up at that moment. When a lookup returns null, the
        // exception names exactly that view: a missing tvTime reports tvTime even though the six
        // lookups before it succeeded.
        int id = R.id.clPlayerContent;
        ConstraintLayout clPlayerContent = (ConstraintLayout) ViewBindings.findChildViewById(rootView, R.id.clPlayerContent);
        if (clPlayerContent != null) {
            id = R.id.flCallIcon;
            FrameLayout flCallIcon = (FrameLayout) ViewBindings.findChildViewById(rootView, R.id.flCallIcon);
            if (flCallIcon != null) {
                id = R.id.ivCallIcon;
                ImageView ivCallIcon = (ImageView) ViewBindings.findChildViewById(rootView, R.id.ivCallIcon);
                if (ivCallIcon != null) {
                    id = R.id.ivTail;
                    ImageView ivTail = (ImageView) ViewBindings.findChildViewById(rootView, R.id.ivTail);
                    if (ivTail != null) {
                        id = R.id.llCallStatus;
                        LinearLayout llCallStatus = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.llCallStatus);
                        if (llCallStatus != null) {
                            id = R.id.llMessageContent;
                            ConstraintLayout llMessageContent = (ConstraintLayout) ViewBindings.findChildViewById(rootView, R.id.llMessageContent);
                            if (llMessageContent != null) {
                                // The root itself serves as rootContent without any lookup. If
                                // rootView is not a ConstraintLayout, this cast throws
                                // ClassCastException before rlContent is searched.
                                ConstraintLayout rootContent = (ConstraintLayout) rootView;
                                id = R.id.rlContent;
                                RelativeLayout rlContent = (RelativeLayout) ViewBindings.findChildViewById(rootView, R.id.rlContent);
                                if (rlContent != null) {
                                    id = R.id.tvTime;
                                    PoppingsLightTextView tvTime = (PoppingsLightTextView) ViewBindings.findChildViewById(rootView, R.id.tvTime);
                                    if (tvTime != null) {
                                        id = R.id.tvVoiceCallHeading;
                                        PoppinsSemiBoldTextView tvVoiceCallHeading = (PoppinsSemiBoldTextView) ViewBindings.findChildViewById(rootView, R.id.tvVoiceCallHeading);
                                        if (tvVoiceCallHeading != null) {
                                            id = R.id.tvVoiceCallSubtitle;
                                            PoppinsRegularTextView tvVoiceCallSubtitle = (PoppinsRegularTextView) ViewBindings.findChildViewById(rootView, R.id.tvVoiceCallSubtitle);
                                            if (tvVoiceCallSubtitle != null) {
                                                id = R.id.viewHighLight;
                                                View viewHighLight = ViewBindings.findChildViewById(rootView, R.id.viewHighLight);
                                                if (viewHighLight != null) {
                                                    // rootContent fills both the rootView and
                                                    // rootContent parameters, so the two fields point at
                                                    // the same root object.
                                                    return new PaidChatSentCallBinding(rootContent, clPlayerContent, flCallIcon, ivCallIcon, ivTail, llCallStatus, llMessageContent, rootContent, rlContent, tvTime, tvVoiceCallHeading, tvVoiceCallSubtitle, viewHighLight);
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null; the message uses the full resource name that
        // getResourceName gives for the last tried id.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    /**
     * Inflates without attaching, so the root still gets layout params generated from parent, then
     * adds it only when asked. If attachToParent is true with a null parent, the addView call
     * throws NullPointerException.
     */
    public static PaidChatSentCallBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.paid_chat_sent_call_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
