// Stand-in for AndroidVideoCache's cache-file naming hook (com.danikula:videocache), which Maven
// Central does not serve: turns a video URL into the name of its cache file.
package com.danikula.videocache.file;

public interface FileNameGenerator {

    String generate(String url);
}
