package evdarix.milibrisreader;

/** Metrics of a transfer: the stage it reached and the result code it ended with. */
public final class Metrics {
    private int stage;
    private int code;

    public int getStage() {
        return stage;
    }

    public void setStage(int stage) {
        this.stage = stage;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }
}
