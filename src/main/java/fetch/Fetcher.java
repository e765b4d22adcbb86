/*
 * A fetcher here only reports which DataSource its data comes from.
 */
package fetch;

/**
 * Fetches the data of one load.
 */
public interface Fetcher {
    DataSource dataSource();
}
