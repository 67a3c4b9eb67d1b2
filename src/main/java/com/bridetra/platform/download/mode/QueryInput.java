/*
 * The query a download entry came from; AppDownloadInfo keeps one.
 */
package com.bridetra.platform.download.mode;

public class QueryInput {
}
