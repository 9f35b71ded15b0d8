/*
 * Immutable camera screen state: phase, optional error text, permission-denied dialog flag.
 */
package app.camera2

data class CameraUiState(
    val phase: app.camera2.CameraPhase,
    val errorMessage: String?,
    val showPermissionDeniedDialog: Boolean
)
