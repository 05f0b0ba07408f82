package evdarix.milibrisreader;

/** Fetches a response whose JSON body a converter reads. */
public interface ResponseProvider {
    ResponseData fetch();
}
