package evdarix.milibrisreader;

/** An issue document opened for rendering; its pages' PDF files come from its assets repository. */
public abstract class AbstractDecodedDocument {
    public final AssetsRepository assetsRepository;

    protected AbstractDecodedDocument(AssetsRepository assetsRepository) {
        this.assetsRepository = assetsRepository;
    }
}
