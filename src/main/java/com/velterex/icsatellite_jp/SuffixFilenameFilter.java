package com.velterex.icsatellite_jp;

import java.io.File;
import java.io.FilenameFilter;

/* A generic FilenameFilter that matches filenames with 
 *    a specified suffix. */
class SuffixFilenameFilter implements FilenameFilter {
  private String suffix;

  public SuffixFilenameFilter(String suffix) { this.suffix = suffix; }

  @Override
  public boolean accept(File directory, String filepath) {
    // This is a case-sensitive match on the name only, and the directory is ignored. A null suffix
    // throws.
    return filepath.endsWith(suffix);
  }
}
