package evdarix.milibrisreader

/**
 * Style of a system bar (light and dark scrims and how dark mode is detected).
 */
typealias BarStyle = SystemBarStyle
