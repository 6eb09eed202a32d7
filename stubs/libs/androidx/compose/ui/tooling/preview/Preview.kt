// Stand-in for Compose's @Preview annotation (androidx.compose.ui:ui-tooling-preview, not served
// in any version tried: 1.7.5, 1.7.0, 1.6.8). It marks a composable for the IDE's preview pane
// only; nothing reads it at run time, so the one parameter the code passes is all it holds.
package androidx.compose.ui.tooling.preview

@Retention(AnnotationRetention.BINARY)
@Target(AnnotationTarget.FUNCTION, AnnotationTarget.ANNOTATION_CLASS)
annotation class Preview(val showBackground: Boolean = false)
