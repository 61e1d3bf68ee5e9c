/*
 * Callbacks reporting smooth and white level changes and edit start and completion.
 */
package soni.cutesnappy.photo.editor.effects.Interface;

public interface SmoothImageFragmentListener {
    void onSmoothChanged(float smoothLevel);
    void onWhiteChanged(float newWhite);
    void onEditStarted();
    void OnEditCompleted();
}
