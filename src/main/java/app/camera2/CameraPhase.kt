package app.camera2

/** Steps of one capture: Idle → Capturing → Segmenting → PeelUp/Recognizing → Detail. */
enum class CameraPhase { Idle, Capturing, Segmenting, PeelUp, Detail, Recognizing }
