/*
 * Captures every argument of one CommonDynamicCard call so the call can be replayed later as a
 * function of a composer and change flags. invoke passes the stored values back unchanged, except
 * for the two flag words. The composer comes from the caller at replay time rather than being
 * stored.
 */
package com.calritro.featureinsights.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import java.util.List;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class PayWallContentWrapper implements Function2 {
    public final Modifier $widthModifier;
    public final String $title;
    public final boolean $isEnabled;
    public final boolean $isSelected;
    public final Function0 $onClick;
    public final String $primaryText;
    public final String $secondaryText;
    public final String $tertiaryText;
    public final String $buttonText;
    public final List $options;
    public final Function0 $onAction;
    /**
     * Change flags from the captured call. On each replay, bit 1 is ORed in before the value goes
     * through updateChangedFlags.
     */
    public final int $$dirty;
    /**
     * Despite its name, invoke passes this as the second flags word through updateChangedFlags,
     * while $totalOptions is passed as is.
     */
    public final int $index;
    public final int $totalOptions;

    /**
     * Only stores the arguments. Nothing is checked, so nulls reach CommonDynamicCard unchanged on
     * replay.
     */
    public PayWallContentWrapper(Modifier modifier, String title, boolean isEnabled, boolean isSelected, Function0 onClick, String primaryText, String secondaryText, String tertiaryText, String buttonText, List options, Function0 onAction, int dirty, int index, int totalOptions) {
        this.$widthModifier = modifier;
        this.$title = title;
        this.$isEnabled = isEnabled;
        this.$isSelected = isSelected;
        this.$onClick = onClick;
        this.$primaryText = primaryText;
        this.$secondaryText = secondaryText;
        this.$tertiaryText = tertiaryText;
        this.$buttonText = buttonText;
        this.$options = options;
        this.$onAction = onAction;
        this.$$dirty = dirty;
        this.$index = index;
        this.$totalOptions = totalOptions;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        // The composer argument must be a Composer and the changed flags an Integer, or the casts throw.
        InsightsUiComponentsKt.CommonDynamicCard(this.$widthModifier, this.$title, this.$isEnabled, this.$isSelected, this.$onClick, this.$primaryText, this.$secondaryText, this.$tertiaryText, this.$buttonText, this.$options, this.$onAction, (Composer) composer, RecomposeScopeImplKt.updateChangedFlags(this.$$dirty | 1), RecomposeScopeImplKt.updateChangedFlags(this.$index), this.$totalOptions);
        // Function2 must return an object, so the replay returns Unit rather than anything from
        // the card.
        return kotlin.Unit.INSTANCE;
    }
}
