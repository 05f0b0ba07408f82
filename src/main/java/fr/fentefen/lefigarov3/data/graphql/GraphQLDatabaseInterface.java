package fr.fentefen.lefigarov3.data.graphql;

import evdarix.milibrisreader.ReaderDatabase;

/**
 * Implemented by the Application: hands out the database behind the GraphQL content (categories,
 * sections, articles, podcasts) to the code that writes it directly.
 */
public interface GraphQLDatabaseInterface {
    ReaderDatabase getGraphQLDatabase();
}
