package evdarix.milibrisreader;

/** The name resolvers a network channel may pick from to turn its target into addresses. */
public interface NameResolverRegistry {
}
