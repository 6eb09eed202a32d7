package com.calritro.featureinsights.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import java.util.List;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/**
 * Captures card arguments and replays them unchanged. The list is stored by reference, not copied.
 */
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
    public final int $$dirty;
    public final int $index;
    public final int $totalOptions;

    /**
     * Parameters are positional and map one-to-one onto the fields in order, so reordering
     * silently mixes values.
     */
    public PayWallContentWrapper(Modifier modifier, String str, boolean z, boolean z2, Function0 function0, String str2, String str3, String str4, String str5, List list, Function0 function02, int i, int i2, int i3) {
        this.$widthModifier = modifier;
        this.$title = str;
        this.$isEnabled = z;
        this.$isSelected = z2;
        this.$onClick = function0;
        this.$primaryText = str2;
        this.$secondaryText = str3;
        this.$tertiaryText = str4;
        this.$buttonText = str5;
        this.$options = list;
        this.$onAction = function02;
        this.$$dirty = i;
        this.$index = i2;
        this.$totalOptions = i3;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // obj must be a Composer and obj2 an Integer, or the casts throw.
        InsightsUiComponentsKt.CommonDynamicCard(this.$widthModifier, this.$title, this.$isEnabled, this.$isSelected, this.$onClick, this.$primaryText, this.$secondaryText, this.$tertiaryText, this.$buttonText, this.$options, this.$onAction, (Composer) obj, RecomposeScopeImplKt.updateChangedFlags(this.$$dirty | 1), RecomposeScopeImplKt.updateChangedFlags(this.$index), this.$totalOptions);
        return kotlin.Unit.INSTANCE;
    }
}
