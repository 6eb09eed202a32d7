// Stand-in for the 3DS challenge SDK's UI customization of its challenge screens (the SDK is not served), which
// ChallengeFlow hands to the screens as the "UiCustomization" extra; no piece in the sources reads a member of it.
package ui;

import java.io.Serializable;

public final class UiCustomization implements Serializable {
}
