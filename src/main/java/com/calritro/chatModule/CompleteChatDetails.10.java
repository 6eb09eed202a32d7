package com.calritro.chatModule;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.beldatix.calritro.R;
import com.raldevo.activities.bottomsheet.PaidSoChatKundliAdapter;
import com.calritro.adapters.VideoAddMoneyAdapter;

import dagger.hilt.android.AndroidEntryPoint;

/**
 * Hilt-injected chat activity. It acts as the click, text-change, adapter and card listener for
 * its own screen, so those callbacks run on the main thread with this instance as the receiver.
 */
@AndroidEntryPoint
public class CompleteChatDetails extends ChatBaseActivity implements View.OnClickListener, TextWatcher, UserTeldetraChatWindowAdapter.ItemClickListener, UserTeldetraChatWindowAdapter.ParentReplyClick, VideoAddMoneyAdapter.AddMoneyItemClick, PaidSoChatKundliAdapter.OnCardClickListner {

    /**
     * Appended after the "rate" string in the dialog header. A null value shows as the literal
     * text "null" through string concatenation.
     */
    String teldetraName;
    private String orderId;
    /**
     * Set as soon as a rating dialog is about to be built. It is what stops a second dialog from
     * stacking on top of the first.
     */
    private boolean hasPendingRating;
    private String phoneNumber;
    /**
     * Score used to pre-select a box when the dialog opens. Zero means no score: every box is
     * unselected and submit starts disabled. Values 1 to 10 highlight the matching box.
     */
    private int savedCount;
    /**
     * Copied from savedCount only when savedCount is non-zero. A dialog opened with no score
     * leaves the previous value untouched.
     */
    private int lastSelectedRating;

    // Shows the 1-10 rating dialog once; the selected score is kept while the dialog is open.
    private void setPoOfferState(Boolean offerState) {
        // Building or showing a dialog on a finishing or destroyed activity can throw a window
        // token error. Returning here also leaves hasPendingRating unset, so a later call can
        // still show the dialog.
        if (isFinishing() || isDestroyed()) {
            return;
        }

        // The flag is raised before any view work is done. A second call made while this one is
        // still building returns here instead of creating a second dialog. Nothing in this method
        // clears the flag, even on the early return at the end or when show() throws.
        if (hasPendingRating) {
            return;
        } else {
            hasPendingRating = true;
        }

        // The dialog is bound to this activity's window, so it cannot outlive the activity.
        final Dialog dialog = new Dialog(CompleteChatDetails.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_rate_teldetra2);

        // A transparent window background means only the layout's own background is drawn, with no
        // default dialog frame around it.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        Window window1 = dialog.getWindow();

        WindowManager.LayoutParams wlp = window1.getAttributes();

        wlp.gravity = Gravity.CENTER;
        // Clears only the blur bit and keeps every other window flag as it was.
        wlp.flags &= ~WindowManager.LayoutParams.FLAG_BLUR_BEHIND;
        window1.setAttributes(wlp);

        // Back press and outside taps cannot dismiss the dialog. The only ways out wired here are
        // the cross icon and the submit button.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);

        // Runs after setContentView so the full-width, wrap-height size applies to the inflated
        // layout.
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);

        ImageView ivCross = dialog.findViewById(R.id.cross_popup);
        TextView teldetraNameTv = dialog.findViewById(R.id.teldetraNameTv);
        final TextView rateTeldetra = dialog.findViewById(R.id.rateTeldetra);
        final RelativeLayout submit_review = dialog.findViewById(R.id.submit_review);
        final TextView submit_txt = dialog.findViewById(R.id.submit_txt);

        // The layout ids mix cases: oneTV and twoTV, then threeTv through tenTv. A renamed id in
        // the layout must match exactly, or findViewById returns null and the first call on that
        // view throws. These views are final so the click listeners below can capture them.
        final TextView oneTV = dialog.findViewById(R.id.oneTV);
        final TextView twoTV = dialog.findViewById(R.id.twoTV);
        final TextView threeTV = dialog.findViewById(R.id.threeTv);
        final TextView fourTV = dialog.findViewById(R.id.fourTv);
        final TextView fiveTV = dialog.findViewById(R.id.fiveTv);
        final TextView sixTV = dialog.findViewById(R.id.sixTv);
        final TextView SevenTV = dialog.findViewById(R.id.sevenTv);
        final TextView eightTV = dialog.findViewById(R.id.eightTv);
        final TextView nineTV = dialog.findViewById(R.id.nineTv);
        final TextView tenTV = dialog.findViewById(R.id.tenTv);

        // Header text is the "rate" string, a single space, then the teldetra name.
        teldetraNameTv.setText(getResources().getString(R.string.rate) + " " + teldetraName);
        // This TextView shows the order id, not a fixed label.
        rateTeldetra.setText(orderId);
        // Sets submit's starting state from savedCount. With no score the button is grey and
        // cannot be pressed, so a rating of zero cannot be submitted. The block at the end of the
        // score switch applies the same state again.
        if (savedCount == 0) {
            submit_review.setBackground(getResources().getDrawable(R.drawable.rounded_button_grey));
            submit_txt.setTextColor(getResources().getColor(R.color.new_gray));
            submit_review.setEnabled(false);
            submit_review.setClickable(false);
        } else {
            submit_review.setBackground(getResources().getDrawable(R.drawable.rounded_button_yellow));
            submit_txt.setTextColor(getResources().getColor(R.color.textColorBlackNew));
            submit_review.setEnabled(true);
            submit_review.setClickable(true);
        }

        // Paints the ten boxes for the starting score. Boxes fall into three bands, each with its
        // own idle look: 1 to 6 use number_box with feedback1_colors, 7 and 8 use number_box_seven
        // with feedback2, and 9 and 10 use number_box_eight with feedback3. Any savedCount outside
        // 0 to 10 matches no branch. In that case the boxes keep the layout's own look while
        // submit is still enabled below.
        if (savedCount == 0) {
            oneTV.setBackgroundResource(R.drawable.number_box);
            twoTV.setBackgroundResource(R.drawable.number_box);
            threeTV.setBackgroundResource(R.drawable.number_box);
            fourTV.setBackgroundResource(R.drawable.number_box);
            fiveTV.setBackgroundResource(R.drawable.number_box);
            sixTV.setBackgroundResource(R.drawable.number_box);
            SevenTV.setBackgroundResource(R.drawable.number_box_seven);
            eightTV.setBackgroundResource(R.drawable.number_box_seven);
            nineTV.setBackgroundResource(R.drawable.number_box_eight);
            tenTV.setBackgroundResource(R.drawable.number_box_eight);

            oneTV.setTextColor(getResources().getColor(R.color.feedback1_colors));
            twoTV.setTextColor(getResources().getColor(R.color.feedback1_colors));
            threeTV.setTextColor(getResources().getColor(R.color.feedback1_colors));
            fourTV.setTextColor(getResources().getColor(R.color.feedback1_colors));
            fiveTV.setTextColor(getResources().getColor(R.color.feedback1_colors));
            sixTV.setTextColor(getResources().getColor(R.color.feedback1_colors));
            SevenTV.setTextColor(getResources().getColor(R.color.feedback2));
            eightTV.setTextColor(getResources().getColor(R.color.feedback2));
            nineTV.setTextColor(getResources().getColor(R.color.feedback3));
            tenTV.setTextColor(getResources().getColor(R.color.feedback3));
        } else if (savedCount == 1) {
            oneTV.setBackgroundResource(R.drawable.number_box3);
            twoTV.setBackgroundResource(R.drawable.number_box);
            threeTV.setBackgroundResource(R.drawable.number_box);
            fourTV.setBackgroundResource(R.drawable.number_box);
            fiveTV.setBackgroundResource(R.drawable.number_box);
            sixTV.setBackgroundResource(R.drawable.number_box);
            SevenTV.setBackgroundResource(R.drawable.number_box_seven);
            eightTV.setBackgroundResource(R.drawable.number_box_seven);
            nineTV.setBackgroundResource(R.drawable.number_box_eight);
            tenTV.setBackgroundResource(R.drawable.number_box_eight);

            // The white for boxes 1 to 3 comes from the payment SDK's R class, while boxes 4 to 10
            // use the app's own white2. That dependency must stay on the classpath for this line
            // to compile.
            oneTV.setTextColor(getResources().getColor(com.paytm.pgsdk.R.color.white));
            twoTV.setTextColor(getResources().getColor(R.color.feedback1_colors));
            threeTV.setTextColor(getResources().getColor(R.color.feedback1_colors));
            fourTV.setTextColor(getResources().getColor(R.color.feedback1_colors));
            fiveTV.setTextColor(getResources().getColor(R.color.feedback1_colors));
            sixTV.setTextColor(getResources().getColor(R.color.feedback1_colors));
            SevenTV.setTextColor(getResources().getColor(R.color.feedback2));
            eightTV.setTextColor(getResources().getColor(R.color.feedback2));
            nineTV.setTextColor(getResources().getColor(R.color.feedback3));
            tenTV.setTextColor(getResources().getColor(R.color.feedback3));
        } else if (savedCount == 2) {
            oneTV.setBackgroundResource(R.drawable.number_box);
            twoTV.setBackgroundResource(R.drawable.number_box3);
            threeTV.setBackgroundResource(R.drawable.number_box);
            fourTV.setBackgroundResource(R.drawable.number_box);
            fiveTV.setBackgroundResource(R.drawable.number_box);
            sixTV.setBackgroundResource(R.drawable.number_box);
            SevenTV.setBackgroundResource(R.drawable.number_box_seven);
            eightTV.setBackgroundResource(R.drawable.number_box_seven);
            nineTV.setBackgroundResource(R.drawable.number_box_eight);
            tenTV.setBackgroundResource(R.drawable.number_box_eight);

            oneTV.setTextColor(getResources().getColor(R.color.feedback1_colors));
            twoTV.setTextColor(getResources().getColor(com.paytm.pgsdk.R.color.white));
            threeTV.setTextColor(getResources().getColor(R.color.feedback1_colors));
            fourTV.setTextColor(getResources().getColor(R.color.feedback1_colors));
            fiveTV.setTextColor(getResources().getColor(R.color.feedback1_colors));
            sixTV.setTextColor(getResources().getColor(R.color.feedback1_colors));
            SevenTV.setTextColor(getResources().getColor(R.color.feedback2));
            eightTV.setTextColor(getResources().getColor(R.color.feedback2));
            nineTV.setTextColor(getResources().getColor(R.color.feedback3));
            tenTV.setTextColor(getResources().getColor(R.color.feedback3));
        } else if (savedCount == 3) {
            twoTV.setBackgroundResource(R.drawable.number_box);
            oneTV.setBackgroundResource(R.drawable.number_box);
            threeTV.setBackgroundResource(R.drawable.number_box3);
            fourTV.setBackgroundResource(R.drawable.number_box);
            fiveTV.setBackgroundResource(R.drawable.number_box);
            sixTV.setBackgroundResource(R.drawable.number_box);
            SevenTV.setBackgroundResource(R.drawable.number_box_seven);
            eightTV.setBackgroundResource(R.drawable.number_box_seven);
            nineTV.setBackgroundResource(R.drawable.number_box_eight);
            tenTV.setBackgroundResource(R.drawable.number_box_eight);

            oneTV.setTextColor(getResources().getColor(R.color.feedback1_colors));
            twoTV.setTextColor(getResources().getColor(R.color.feedback1_colors));
            threeTV.setTextColor(getResources().getColor(com.paytm.pgsdk.R.color.white));
            fourTV.setTextColor(getResources().getColor(R.color.feedback1_colors));
            fiveTV.setTextColor(getResources().getColor(R.color.feedback1_colors));
            sixTV.setTextColor(getResources().getColor(R.color.feedback1_colors));
            SevenTV.setTextColor(getResources().getColor(R.color.feedback2));
            eightTV.setTextColor(getResources().getColor(R.color.feedback2));
            nineTV.setTextColor(getResources().getColor(R.color.feedback3));
            tenTV.setTextColor(getResources().getColor(R.color.feedback3));
        } else if (savedCount == 4) {
            oneTV.setBackgroundResource(R.drawable.number_box);
            twoTV.setBackgroundResource(R.drawable.number_box);
            threeTV.setBackgroundResource(R.drawable.number_box);
            fourTV.setBackgroundResource(R.drawable.number_box3);
            fiveTV.setBackgroundResource(R.drawable.number_box);
            sixTV.setBackgroundResource(R.drawable.number_box);
            SevenTV.setBackgroundResource(R.drawable.number_box_seven);
            eightTV.setBackgroundResource(R.drawable.number_box_seven);
            nineTV.setBackgroundResource(R.drawable.number_box_eight);
            tenTV.setBackgroundResource(R.drawable.number_box_eight);

            oneTV.setTextColor(getResources().getColor(R.color.feedback1_colors));
            twoTV.setTextColor(getResources().getColor(R.color.feedback1_colors));
            threeTV.setTextColor(getResources().getColor(R.color.feedback1_colors));
            fourTV.setTextColor(getResources().getColor(R.color.white2));
            fiveTV.setTextColor(getResources().getColor(R.color.feedback1_colors));
            sixTV.setTextColor(getResources().getColor(R.color.feedback1_colors));
            SevenTV.setTextColor(getResources().getColor(R.color.feedback2));
            eightTV.setTextColor(getResources().getColor(R.color.feedback2));
            nineTV.setTextColor(getResources().getColor(R.color.feedback3));
            tenTV.setTextColor(getResources().getColor(R.color.feedback3));

        } else if (savedCount == 5) {
            oneTV.setBackgroundResource(R.drawable.number_box);
            twoTV.setBackgroundResource(R.drawable.number_box);
            threeTV.setBackgroundResource(R.drawable.number_box);
            fourTV.setBackgroundResource(R.drawable.number_box);
            fiveTV.setBackgroundResource(R.drawable.number_box3);
            sixTV.setBackgroundResource(R.drawable.number_box);
            SevenTV.setBackgroundResource(R.drawable.number_box_seven);
            eightTV.setBackgroundResource(R.drawable.number_box_seven);
            nineTV.setBackgroundResource(R.drawable.number_box_eight);
            tenTV.setBackgroundResource(R.drawable.number_box_eight);

            oneTV.setTextColor(getResources().getColor(R.color.feedback1_colors));
            twoTV.setTextColor(getResources().getColor(R.color.feedback1_colors));
            threeTV.setTextColor(getResources().getColor(R.color.feedback1_colors));
            fourTV.setTextColor(getResources().getColor(R.color.feedback1_colors));
            fiveTV.setTextColor(getResources().getColor(R.color.white2));
            sixTV.setTextColor(getResources().getColor(R.color.feedback1_colors));
            SevenTV.setTextColor(getResources().getColor(R.color.feedback2));
            eightTV.setTextColor(getResources().getColor(R.color.feedback2));
            nineTV.setTextColor(getResources().getColor(R.color.feedback3));
            tenTV.setTextColor(getResources().getColor(R.color.feedback3));
        } else if (savedCount == 6) {
            oneTV.setBackgroundResource(R.drawable.number_box);
            twoTV.setBackgroundResource(R.drawable.number_box);
            threeTV.setBackgroundResource(R.drawable.number_box);
            fourTV.setBackgroundResource(R.drawable.number_box);
            fiveTV.setBackgroundResource(R.drawable.number_box);
            sixTV.setBackgroundResource(R.drawable.number_box3);
            SevenTV.setBackgroundResource(R.drawable.number_box_seven);
            eightTV.setBackgroundResource(R.drawable.number_box_seven);
            nineTV.setBackgroundResource(R.drawable.number_box_eight);
            tenTV.setBackgroundResource(R.drawable.number_box_eight);

            oneTV.setTextColor(getResources().getColor(R.color.feedback1_colors));
            twoTV.setTextColor(getResources().getColor(R.color.feedback1_colors));
            threeTV.setTextColor(getResources().getColor(R.color.feedback1_colors));
            fourTV.setTextColor(getResources().getColor(R.color.feedback1_colors));
            fiveTV.setTextColor(getResources().getColor(R.color.feedback1_colors));
            sixTV.setTextColor(getResources().getColor(R.color.white2));
            SevenTV.setTextColor(getResources().getColor(R.color.feedback2));
            eightTV.setTextColor(getResources().getColor(R.color.feedback2));
            nineTV.setTextColor(getResources().getColor(R.color.feedback3));
            tenTV.setTextColor(getResources().getColor(R.color.feedback3));
        } else if (savedCount == 7) {
            oneTV.setBackgroundResource(R.drawable.number_box);
            twoTV.setBackgroundResource(R.drawable.number_box);
            threeTV.setBackgroundResource(R.drawable.number_box);
            fourTV.setBackgroundResource(R.drawable.number_box);
            fiveTV.setBackgroundResource(R.drawable.number_box);
            sixTV.setBackgroundResource(R.drawable.number_box);
            SevenTV.setBackgroundResource(R.drawable.number_box4);
            eightTV.setBackgroundResource(R.drawable.number_box_seven);
            nineTV.setBackgroundResource(R.drawable.number_box_eight);
            tenTV.setBackgroundResource(R.drawable.number_box_eight);

            oneTV.setTextColor(getResources().getColor(R.color.feedback1_colors));
            twoTV.setTextColor(getResources().getColor(R.color.feedback1_colors));
            threeTV.setTextColor(getResources().getColor(R.color.feedback1_colors));
            fourTV.setTextColor(getResources().getColor(R.color.feedback1_colors));
            fiveTV.setTextColor(getResources().getColor(R.color.feedback1_colors));
            sixTV.setTextColor(getResources().getColor(R.color.feedback1_colors));
            SevenTV.setTextColor(getResources().getColor(R.color.white2));
            eightTV.setTextColor(getResources().getColor(R.color.feedback2));
            nineTV.setTextColor(getResources().getColor(R.color.feedback3));
            tenTV.setTextColor(getResources().getColor(R.color.feedback3));
        } else if (savedCount == 8) {
            oneTV.setBackgroundResource(R.drawable.number_box);
            twoTV.setBackgroundResource(R.drawable.number_box);
            threeTV.setBackgroundResource(R.drawable.number_box);
            fourTV.setBackgroundResource(R.drawable.number_box);
            fiveTV.setBackgroundResource(R.drawable.number_box);
            sixTV.setBackgroundResource(R.drawable.number_box);
            SevenTV.setBackgroundResource(R.drawable.number_box_seven);
            eightTV.setBackgroundResource(R.drawable.number_box4);
            nineTV.setBackgroundResource(R.drawable.number_box_eight);
            tenTV.setBackgroundResource(R.drawable.number_box_eight);

            oneTV.setTextColor(getResources().getColor(R.color.feedback1_colors));
            twoTV.setTextColor(getResources().getColor(R.color.feedback1_colors));
            threeTV.setTextColor(getResources().getColor(R.color.feedback1_colors));
            fourTV.setTextColor(getResources().getColor(R.color.feedback1_colors));
            fiveTV.setTextColor(getResources().getColor(R.color.feedback1_colors));
            sixTV.setTextColor(getResources().getColor(R.color.feedback1_colors));
            SevenTV.setTextColor(getResources().getColor(R.color.feedback2));
            eightTV.setTextColor(getResources().getColor(R.color.white2));
            nineTV.setTextColor(getResources().getColor(R.color.feedback3));
            tenTV.setTextColor(getResources().getColor(R.color.feedback3));
        } else if (savedCount == 9) {
            oneTV.setBackgroundResource(R.drawable.number_box);
            twoTV.setBackgroundResource(R.drawable.number_box);
            threeTV.setBackgroundResource(R.drawable.number_box);
            fourTV.setBackgroundResource(R.drawable.number_box);
            fiveTV.setBackgroundResource(R.drawable.number_box);
            sixTV.setBackgroundResource(R.drawable.number_box);
            SevenTV.setBackgroundResource(R.drawable.number_box_seven);
            eightTV.setBackgroundResource(R.drawable.number_box_seven);
            nineTV.setBackgroundResource(R.drawable.number_box2);
            tenTV.setBackgroundResource(R.drawable.number_box_eight);

            oneTV.setTextColor(getResources().getColor(R.color.feedback1_colors));
            twoTV.setTextColor(getResources().getColor(R.color.feedback1_colors));
            threeTV.setTextColor(getResources().getColor(R.color.feedback1_colors));
            fourTV.setTextColor(getResources().getColor(R.color.feedback1_colors));
            fiveTV.setTextColor(getResources().getColor(R.color.feedback1_colors));
            sixTV.setTextColor(getResources().getColor(R.color.feedback1_colors));
            SevenTV.setTextColor(getResources().getColor(R.color.feedback2));
            eightTV.setTextColor(getResources().getColor(R.color.feedback2));
            nineTV.setTextColor(getResources().getColor(R.color.white2));
            tenTV.setTextColor(getResources().getColor(R.color.feedback3));
        } else if (savedCount == 10) {
            oneTV.setBackgroundResource(R.drawable.number_box);
            twoTV.setBackgroundResource(R.drawable.number_box);
            threeTV.setBackgroundResource(R.drawable.number_box);
            fourTV.setBackgroundResource(R.drawable.number_box);
            fiveTV.setBackgroundResource(R.drawable.number_box);
            sixTV.setBackgroundResource(R.drawable.number_box);
            SevenTV.setBackgroundResource(R.drawable.number_box_seven);
            eightTV.setBackgroundResource(R.drawable.number_box_seven);
            nineTV.setBackgroundResource(R.drawable.number_box_eight);
            tenTV.setBackgroundResource(R.drawable.number_box2);

            oneTV.setTextColor(getResources().getColor(R.color.feedback1_colors));
            twoTV.setTextColor(getResources().getColor(R.color.feedback1_colors));
            threeTV.setTextColor(getResources().getColor(R.color.feedback1_colors));
            fourTV.setTextColor(getResources().getColor(R.color.feedback1_colors));
            fiveTV.setTextColor(getResources().getColor(R.color.feedback1_colors));
            sixTV.setTextColor(getResources().getColor(R.color.feedback1_colors));
            SevenTV.setTextColor(getResources().getColor(R.color.feedback2));
            eightTV.setTextColor(getResources().getColor(R.color.feedback2));
            nineTV.setTextColor(getResources().getColor(R.color.feedback3));
            tenTV.setTextColor(getResources().getColor(R.color.white2));
        }
        // Of the two submit-state blocks, only this one also records savedCount into
        // lastSelectedRating. For example, opening with savedCount 7 highlights box 7, enables
        // submit and sets lastSelectedRating to 7.
        if (savedCount == 0) {
            submit_review.setBackground(getResources().getDrawable(R.drawable.rounded_button_grey));
            submit_txt.setTextColor(getResources().getColor(R.color.new_gray));
            submit_review.setEnabled(false);
            submit_review.setClickable(false);
        } else {
            lastSelectedRating = savedCount;
            submit_review.setBackground(getResources().getDrawable(R.drawable.rounded_button_yellow));
            submit_txt.setTextColor(getResources().getColor(R.color.textColorBlackNew));
            submit_review.setEnabled(true);
            submit_review.setClickable(true);
        }

        // Each box listener repeats the same three steps. First it enables submit, because the
        // dialog may have opened with savedCount 0 and a disabled button. Then it passes the box's
        // score, 1 to 10, to setRating. Finally it repaints all ten boxes, since the previous
        // selection could be any of them. Keep these painting rules identical to the matching
        // savedCount branch above, or a reopened dialog will look different from a fresh tap.
        oneTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                submit_review.setBackground(getResources().getDrawable(R.drawable.rounded_button_yellow));
                submit_txt.setTextColor(getResources().getColor(R.color.textColorBlackNew));
                submit_review.setEnabled(true);
                submit_review.setClickable(true);
                // The score is handed on before the repaint, so the value is recorded even if a
                // later view call fails.
                CompleteChatDetails.setRating(CompleteChatDetails.this, 1);
                oneTV.setBackgroundResource(R.drawable.number_box3);
                twoTV.setBackgroundResource(R.drawable.number_box);
                threeTV.setBackgroundResource(R.drawable.number_box);
                fourTV.setBackgroundResource(R.drawable.number_box);
                fiveTV.setBackgroundResource(R.drawable.number_box);
                sixTV.setBackgroundResource(R.drawable.number_box);
                SevenTV.setBackgroundResource(R.drawable.number_box_seven);
                eightTV.setBackgroundResource(R.drawable.number_box_seven);
                nineTV.setBackgroundResource(R.drawable.number_box_eight);
                tenTV.setBackgroundResource(R.drawable.number_box_eight);

                oneTV.setTextColor(getResources().getColor(com.paytm.pgsdk.R.color.white));
                twoTV.setTextColor(getResources().getColor(R.color.feedback1_colors));
                threeTV.setTextColor(getResources().getColor(R.color.feedback1_colors));
                fourTV.setTextColor(getResources().getColor(R.color.feedback1_colors));
                fiveTV.setTextColor(getResources().getColor(R.color.feedback1_colors));
                sixTV.setTextColor(getResources().getColor(R.color.feedback1_colors));
                SevenTV.setTextColor(getResources().getColor(R.color.feedback2));
                eightTV.setTextColor(getResources().getColor(R.color.feedback2));
                nineTV.setTextColor(getResources().getColor(R.color.feedback3));
                tenTV.setTextColor(getResources().getColor(R.color.feedback3));

            }
        });

        // Same steps as box 1. Only box 2 gets number_box3 and white text.
        twoTV.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                submit_review.setBackground(getResources().getDrawable(R.drawable.rounded_button_yellow));
                submit_txt.setTextColor(getResources().getColor(R.color.textColorBlackNew));
                submit_review.setEnabled(true);
                submit_review.setClickable(true);
                CompleteChatDetails.setRating(CompleteChatDetails.this, 2);
                oneTV.setBackgroundResource(R.drawable.number_box);
                twoTV.setBackgroundResource(R.drawable.number_box3);
                threeTV.setBackgroundResource(R.drawable.number_box);
                fourTV.setBackgroundResource(R.drawable.number_box);
                fiveTV.setBackgroundResource(R.drawable.number_box);
                sixTV.setBackgroundResource(R.drawable.number_box);
                SevenTV.setBackgroundResource(R.drawable.number_box_seven);
                eightTV.setBackgroundResource(R.drawable.number_box_seven);
                nineTV.setBackgroundResource(R.drawable.number_box_eight);
                tenTV.setBackgroundResource(R.drawable.number_box_eight);

                oneTV.setTextColor(getResources().getColor(R.color.feedback1_colors));
                twoTV.setTextColor(getResources().getColor(com.paytm.pgsdk.R.color.white));
                threeTV.setTextColor(getResources().getColor(R.color.feedback1_colors));
                fourTV.setTextColor(getResources().getColor(R.color.feedback1_colors));
                fiveTV.setTextColor(getResources().getColor(R.color.feedback1_colors));
                sixTV.setTextColor(getResources().getColor(R.color.feedback1_colors));
                SevenTV.setTextColor(getResources().getColor(R.color.feedback2));
                eightTV.setTextColor(getResources().getColor(R.color.feedback2));
                nineTV.setTextColor(getResources().getColor(R.color.feedback3));
                tenTV.setTextColor(getResources().getColor(R.color.feedback3));
            }
        });
        // Box 3 follows the same steps. It gets number_box3 and the SDK white text.
        threeTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                submit_review.setBackground(getResources().getDrawable(R.drawable.rounded_button_yellow));
                submit_txt.setTextColor(getResources().getColor(R.color.textColorBlackNew));
                submit_review.setEnabled(true);
                submit_review.setClickable(true);
                CompleteChatDetails.setRating(CompleteChatDetails.this, 3);
                twoTV.setBackgroundResource(R.drawable.number_box);
                oneTV.setBackgroundResource(R.drawable.number_box);
                threeTV.setBackgroundResource(R.drawable.number_box3);
                fourTV.setBackgroundResource(R.drawable.number_box);
                fiveTV.setBackgroundResource(R.drawable.number_box);
                sixTV.setBackgroundResource(R.drawable.number_box);
                SevenTV.setBackgroundResource(R.drawable.number_box_seven);
                eightTV.setBackgroundResource(R.drawable.number_box_seven);
                nineTV.setBackgroundResource(R.drawable.number_box_eight);
                tenTV.setBackgroundResource(R.drawable.number_box_eight);

                oneTV.setTextColor(getResources().getColor(R.color.feedback1_colors));
                twoTV.setTextColor(getResources().getColor(R.color.feedback1_colors));
                threeTV.setTextColor(getResources().getColor(com.paytm.pgsdk.R.color.white));
                fourTV.setTextColor(getResources().getColor(R.color.feedback1_colors));
                fiveTV.setTextColor(getResources().getColor(R.color.feedback1_colors));
                sixTV.setTextColor(getResources().getColor(R.color.feedback1_colors));
                SevenTV.setTextColor(getResources().getColor(R.color.feedback2));
                eightTV.setTextColor(getResources().getColor(R.color.feedback2));
                nineTV.setTextColor(getResources().getColor(R.color.feedback3));
                tenTV.setTextColor(getResources().getColor(R.color.feedback3));

            }
        });
        // Box 4 and the other boxes up to 6 use the app's white2 for the selected text instead of
        // the SDK white.
        fourTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                submit_review.setBackground(getResources().getDrawable(R.drawable.rounded_button_yellow));
                submit_txt.setTextColor(getResources().getColor(R.color.textColorBlackNew));
                submit_review.setEnabled(true);
                submit_review.setClickable(true);
                CompleteChatDetails.setRating(CompleteChatDetails.this, 4);
                oneTV.setBackgroundResource(R.drawable.number_box);
                twoTV.setBackgroundResource(R.drawable.number_box);
                threeTV.setBackgroundResource(R.drawable.number_box);
                fourTV.setBackgroundResource(R.drawable.number_box3);
                fiveTV.setBackgroundResource(R.drawable.number_box);
                sixTV.setBackgroundResource(R.drawable.number_box);
                SevenTV.setBackgroundResource(R.drawable.number_box_seven);
                eightTV.setBackgroundResource(R.drawable.number_box_seven);
                nineTV.setBackgroundResource(R.drawable.number_box_eight);
                tenTV.setBackgroundResource(R.drawable.number_box_eight);

                oneTV.setTextColor(getResources().getColor(R.color.feedback1_colors));
                twoTV.setTextColor(getResources().getColor(R.color.feedback1_colors));
                threeTV.setTextColor(getResources().getColor(R.color.feedback1_colors));
                fourTV.setTextColor(getResources().getColor(R.color.white2));
                fiveTV.setTextColor(getResources().getColor(R.color.feedback1_colors));
                sixTV.setTextColor(getResources().getColor(R.color.feedback1_colors));
                SevenTV.setTextColor(getResources().getColor(R.color.feedback2));
                eightTV.setTextColor(getResources().getColor(R.color.feedback2));
                nineTV.setTextColor(getResources().getColor(R.color.feedback3));
                tenTV.setTextColor(getResources().getColor(R.color.feedback3));
            }
        });
        fiveTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                submit_review.setBackground(getResources().getDrawable(R.drawable.rounded_button_yellow));
                submit_txt.setTextColor(getResources().getColor(R.color.textColorBlackNew));
                submit_review.setEnabled(true);
                submit_review.setClickable(true);
                CompleteChatDetails.setRating(CompleteChatDetails.this, 5);
                oneTV.setBackgroundResource(R.drawable.number_box);
                twoTV.setBackgroundResource(R.drawable.number_box);
                threeTV.setBackgroundResource(R.drawable.number_box);
                fourTV.setBackgroundResource(R.drawable.number_box);
                fiveTV.setBackgroundResource(R.drawable.number_box3);
                sixTV.setBackgroundResource(R.drawable.number_box);
                SevenTV.setBackgroundResource(R.drawable.number_box_seven);
                eightTV.setBackgroundResource(R.drawable.number_box_seven);
                nineTV.setBackgroundResource(R.drawable.number_box_eight);
                tenTV.setBackgroundResource(R.drawable.number_box_eight);

                oneTV.setTextColor(getResources().getColor(R.color.feedback1_colors));
                twoTV.setTextColor(getResources().getColor(R.color.feedback1_colors));
                threeTV.setTextColor(getResources().getColor(R.color.feedback1_colors));
                fourTV.setTextColor(getResources().getColor(R.color.feedback1_colors));
                fiveTV.setTextColor(getResources().getColor(R.color.white2));
                sixTV.setTextColor(getResources().getColor(R.color.feedback1_colors));
                SevenTV.setTextColor(getResources().getColor(R.color.feedback2));
                eightTV.setTextColor(getResources().getColor(R.color.feedback2));
                nineTV.setTextColor(getResources().getColor(R.color.feedback3));
                tenTV.setTextColor(getResources().getColor(R.color.feedback3));
            }
        });
        sixTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                submit_review.setBackground(getResources().getDrawable(R.drawable.rounded_button_yellow));
                submit_txt.setTextColor(getResources().getColor(R.color.textColorBlackNew));
                submit_review.setEnabled(true);
                submit_review.setClickable(true);
                CompleteChatDetails.setRating(CompleteChatDetails.this, 6);
                oneTV.setBackgroundResource(R.drawable.number_box);
                twoTV.setBackgroundResource(R.drawable.number_box);
                threeTV.setBackgroundResource(R.drawable.number_box);
                fourTV.setBackgroundResource(R.drawable.number_box);
                fiveTV.setBackgroundResource(R.drawable.number_box);
                sixTV.setBackgroundResource(R.drawable.number_box3);
                SevenTV.setBackgroundResource(R.drawable.number_box_seven);
                eightTV.setBackgroundResource(R.drawable.number_box_seven);
                nineTV.setBackgroundResource(R.drawable.number_box_eight);
                tenTV.setBackgroundResource(R.drawable.number_box_eight);

                oneTV.setTextColor(getResources().getColor(R.color.feedback1_colors));
                twoTV.setTextColor(getResources().getColor(R.color.feedback1_colors));
                threeTV.setTextColor(getResources().getColor(R.color.feedback1_colors));
                fourTV.setTextColor(getResources().getColor(R.color.feedback1_colors));
                fiveTV.setTextColor(getResources().getColor(R.color.feedback1_colors));
                sixTV.setTextColor(getResources().getColor(R.color.white2));
                SevenTV.setTextColor(getResources().getColor(R.color.feedback2));
                eightTV.setTextColor(getResources().getColor(R.color.feedback2));
                nineTV.setTextColor(getResources().getColor(R.color.feedback3));
                tenTV.setTextColor(getResources().getColor(R.color.feedback3));
            }
        });
        // Box 7 is the first box in the middle band. Its selected state uses number_box4 and
        // white2, while box 8 goes back to number_box_seven.
        SevenTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                submit_review.setBackground(getResources().getDrawable(R.drawable.rounded_button_yellow));
                submit_txt.setTextColor(getResources().getColor(R.color.textColorBlackNew));
                submit_review.setEnabled(true);
                submit_review.setClickable(true);
                CompleteChatDetails.setRating(CompleteChatDetails.this, 7);
                oneTV.setBackgroundResource(R.drawable.number_box);
                twoTV.setBackgroundResource(R.drawable.number_box);
                threeTV.setBackgroundResource(R.drawable.number_box);
                fourTV.setBackgroundResource(R.drawable.number_box);
                fiveTV.setBackgroundResource(R.drawable.number_box);
                sixTV.setBackgroundResource(R.drawable.number_box);
                SevenTV.setBackgroundResource(R.drawable.number_box4);
                eightTV.setBackgroundResource(R.drawable.number_box_seven);
                nineTV.setBackgroundResource(R.drawable.number_box_eight);
                tenTV.setBackgroundResource(R.drawable.number_box_eight);

                oneTV.setTextColor(getResources().getColor(R.color.feedback1_colors));
                twoTV.setTextColor(getResources().getColor(R.color.feedback1_colors));
                threeTV.setTextColor(getResources().getColor(R.color.feedback1_colors));
                fourTV.setTextColor(getResources().getColor(R.color.feedback1_colors));
                fiveTV.setTextColor(getResources().getColor(R.color.feedback1_colors));
                sixTV.setTextColor(getResources().getColor(R.color.feedback1_colors));
                SevenTV.setTextColor(getResources().getColor(R.color.white2));
                eightTV.setTextColor(getResources().getColor(R.color.feedback2));
                nineTV.setTextColor(getResources().getColor(R.color.feedback3));
                tenTV.setTextColor(getResources().getColor(R.color.feedback3));
            }
        });
        eightTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                submit_review.setBackground(getResources().getDrawable(R.drawable.rounded_button_yellow));
                submit_txt.setTextColor(getResources().getColor(R.color.textColorBlackNew));
                submit_review.setEnabled(true);
                submit_review.setClickable(true);
                CompleteChatDetails.setRating(CompleteChatDetails.this, 8);
                oneTV.setBackgroundResource(R.drawable.number_box);
                twoTV.setBackgroundResource(R.drawable.number_box);
                threeTV.setBackgroundResource(R.drawable.number_box);
                fourTV.setBackgroundResource(R.drawable.number_box);
                fiveTV.setBackgroundResource(R.drawable.number_box);
                sixTV.setBackgroundResource(R.drawable.number_box);
                SevenTV.setBackgroundResource(R.drawable.number_box_seven);
                eightTV.setBackgroundResource(R.drawable.number_box4);
                nineTV.setBackgroundResource(R.drawable.number_box_eight);
                tenTV.setBackgroundResource(R.drawable.number_box_eight);

                oneTV.setTextColor(getResources().getColor(R.color.feedback1_colors));
                twoTV.setTextColor(getResources().getColor(R.color.feedback1_colors));
                threeTV.setTextColor(getResources().getColor(R.color.feedback1_colors));
                fourTV.setTextColor(getResources().getColor(R.color.feedback1_colors));
                fiveTV.setTextColor(getResources().getColor(R.color.feedback1_colors));
                sixTV.setTextColor(getResources().getColor(R.color.feedback1_colors));
                SevenTV.setTextColor(getResources().getColor(R.color.feedback2));
                eightTV.setTextColor(getResources().getColor(R.color.white2));
                nineTV.setTextColor(getResources().getColor(R.color.feedback3));
                tenTV.setTextColor(getResources().getColor(R.color.feedback3));
            }
        });
        // Box 9 is the first box in the top band. Its selected state uses number_box2, while box
        // 10 keeps number_box_eight.
        nineTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                submit_review.setBackground(getResources().getDrawable(R.drawable.rounded_button_yellow));
                submit_txt.setTextColor(getResources().getColor(R.color.textColorBlackNew));
                submit_review.setEnabled(true);
                submit_review.setClickable(true);
                CompleteChatDetails.setRating(CompleteChatDetails.this, 9);
                oneTV.setBackgroundResource(R.drawable.number_box);
                twoTV.setBackgroundResource(R.drawable.number_box);
                threeTV.setBackgroundResource(R.drawable.number_box);
                fourTV.setBackgroundResource(R.drawable.number_box);
                fiveTV.setBackgroundResource(R.drawable.number_box);
                sixTV.setBackgroundResource(R.drawable.number_box);
                SevenTV.setBackgroundResource(R.drawable.number_box_seven);
                eightTV.setBackgroundResource(R.drawable.number_box_seven);
                nineTV.setBackgroundResource(R.drawable.number_box2);
                tenTV.setBackgroundResource(R.drawable.number_box_eight);

                oneTV.setTextColor(getResources().getColor(R.color.feedback1_colors));
                twoTV.setTextColor(getResources().getColor(R.color.feedback1_colors));
                threeTV.setTextColor(getResources().getColor(R.color.feedback1_colors));
                fourTV.setTextColor(getResources().getColor(R.color.feedback1_colors));
                fiveTV.setTextColor(getResources().getColor(R.color.feedback1_colors));
                sixTV.setTextColor(getResources().getColor(R.color.feedback1_colors));
                SevenTV.setTextColor(getResources().getColor(R.color.feedback2));
                eightTV.setTextColor(getResources().getColor(R.color.feedback2));
                nineTV.setTextColor(getResources().getColor(R.color.white2));
                tenTV.setTextColor(getResources().getColor(R.color.feedback3));
            }
        });
        tenTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                submit_review.setBackground(getResources().getDrawable(R.drawable.rounded_button_yellow));
                submit_txt.setTextColor(getResources().getColor(R.color.textColorBlackNew));
                submit_review.setEnabled(true);
                submit_review.setClickable(true);
                CompleteChatDetails.setRating(CompleteChatDetails.this, 10);
                oneTV.setBackgroundResource(R.drawable.number_box);
                twoTV.setBackgroundResource(R.drawable.number_box);
                threeTV.setBackgroundResource(R.drawable.number_box);
                fourTV.setBackgroundResource(R.drawable.number_box);
                fiveTV.setBackgroundResource(R.drawable.number_box);
                sixTV.setBackgroundResource(R.drawable.number_box);
                SevenTV.setBackgroundResource(R.drawable.number_box_seven);
                eightTV.setBackgroundResource(R.drawable.number_box_seven);
                nineTV.setBackgroundResource(R.drawable.number_box_eight);
                tenTV.setBackgroundResource(R.drawable.number_box2);

                oneTV.setTextColor(getResources().getColor(R.color.feedback1_colors));
                twoTV.setTextColor(getResources().getColor(R.color.feedback1_colors));
                threeTV.setTextColor(getResources().getColor(R.color.feedback1_colors));
                fourTV.setTextColor(getResources().getColor(R.color.feedback1_colors));
                fiveTV.setTextColor(getResources().getColor(R.color.feedback1_colors));
                sixTV.setTextColor(getResources().getColor(R.color.feedback1_colors));
                SevenTV.setTextColor(getResources().getColor(R.color.feedback2));
                eightTV.setTextColor(getResources().getColor(R.color.feedback2));
                nineTV.setTextColor(getResources().getColor(R.color.feedback3));
                tenTV.setTextColor(getResources().getColor(R.color.white2));
            }
        });

        // Submit reaches confirmRating only while it is enabled, which means after a non-zero
        // starting score or after any box was tapped. The dialog is passed so the handler can
        // close it.
        submit_review.setOnClickListener(v -> confirmRating(dialog,v));

        // offerState is used only here. It is passed through to the close handler together with
        // the dialog and the tapped view.
        ivCross.setOnClickListener(v -> onPromoDialogClosed(offerState, dialog, v));
        // The activity may have started finishing while the views were being set up. Checking
        // again right before show() avoids attaching a window to a dead activity. Returning here
        // leaves hasPendingRating set to true.
        if (isFinishing()) return;
        try {
            // The animation style is set on the window attributes before show() so the entering
            // transition uses it.
            dialog.getWindow().getAttributes().windowAnimations = R.style.DialogThemeReviewEnterExit;
            dialog.show();
        } catch (Exception e) {
            // A failure in show() is only logged. The dialog is not shown, and hasPendingRating
            // stays true, so later calls to this method return early.
            e.printStackTrace();
        }
    }

}
