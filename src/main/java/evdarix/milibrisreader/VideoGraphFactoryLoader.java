/*
 * Creates media3's SingleInputVideoGraph factory by reflection, passing in this object's frame
 * processor factory. If any reflective step fails, the failure is reported and the method returns
 * without going on.
 */
package evdarix.milibrisreader;

public final class VideoGraphFactoryLoader {
    public final FrameProcessorFactory processorFactory = new FrameProcessorFactory();

    public final void createVideoGraph() {
        VideoGraphFactoryLoader loader;
        try {
            // A missing class, a missing constructor, or an exception from the constructor all
            // land in the catch below.
            loader = (VideoGraphFactoryLoader) Class.forName("androidx.media3.effect.SingleInputVideoGraph$Factory")
                    .getConstructor(FrameProcessorFactory.class).newInstance(processorFactory);
        } catch (Exception e) {
            Analytics.report(String.valueOf(e));
            return;
        }
        loader.createVideoGraph();
    }
}
