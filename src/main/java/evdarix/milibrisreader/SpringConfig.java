package evdarix.milibrisreader;

/**
 * A damped spring pulling an animated value towards {@link #finalPosition}: its stiffness and
 * damping ratio, and the thresholds under which the motion counts as settled.
 */
public final class SpringConfig {
    public double finalPosition;
    public double stiffness = 1500.0;
    public double dampingRatio = 0.5;
    public float valueThreshold = 0.01f;
    public float velocityThreshold = 0.01f * 62.5f;

    /** The spring's position and velocity after {@code deltaTimeMs} ms from the state given. */
    public MotionState updateValues(float value, float velocity, long deltaTimeMs) {
        double t = deltaTimeMs / 1000.0;
        double naturalFreq = Math.sqrt(stiffness);
        double x0 = value - finalPosition;
        double position;
        double speed;
        if (dampingRatio > 1) {
            double root = Math.sqrt(dampingRatio * dampingRatio - 1);
            double gammaPlus = -dampingRatio * naturalFreq + naturalFreq * root;
            double gammaMinus = -dampingRatio * naturalFreq - naturalFreq * root;
            double coeffA = x0 - (gammaMinus * x0 - velocity) / (gammaMinus - gammaPlus);
            double coeffB = (gammaMinus * x0 - velocity) / (gammaMinus - gammaPlus);
            position = coeffA * Math.exp(gammaMinus * t) + coeffB * Math.exp(gammaPlus * t);
            speed = coeffA * gammaMinus * Math.exp(gammaMinus * t) + coeffB * gammaPlus * Math.exp(gammaPlus * t);
        } else if (dampingRatio == 1) {
            double coeffA = x0;
            double coeffB = velocity + naturalFreq * x0;
            position = (coeffA + coeffB * t) * Math.exp(-naturalFreq * t);
            speed = (coeffA + coeffB * t) * Math.exp(-naturalFreq * t) * -naturalFreq + coeffB * Math.exp(-naturalFreq * t);
        } else {
            double dampedFreq = naturalFreq * Math.sqrt(1 - dampingRatio * dampingRatio);
            double cosCoeff = x0;
            double sinCoeff = (dampingRatio * naturalFreq * x0 + velocity) / dampedFreq;
            double decay = Math.exp(-dampingRatio * naturalFreq * t);
            position = decay * (cosCoeff * Math.cos(dampedFreq * t) + sinCoeff * Math.sin(dampedFreq * t));
            speed = position * -naturalFreq * dampingRatio
                    + decay * (-dampedFreq * cosCoeff * Math.sin(dampedFreq * t) + dampedFreq * sinCoeff * Math.cos(dampedFreq * t));
        }
        MotionState state = new MotionState();
        state.value = (float) (position + finalPosition);
        state.velocity = (float) speed;
        return state;
    }
}
