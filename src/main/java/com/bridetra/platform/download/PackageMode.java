/*
 * How a downloaded app is packaged; AppDownloadInfo keeps one.
 */
package com.bridetra.platform.download;

public class PackageMode {
}
