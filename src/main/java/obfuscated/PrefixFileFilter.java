/*
 * Accepts a file only when its name does not start with the stored prefix.
 */
package obfuscated;

import java.io.File;
import java.io.FileFilter;

final class PrefixFileFilter implements FileFilter {
    final String prefix;

    PrefixFileFilter(String prefix) {
        this.prefix = prefix;
    }

    @Override
    public boolean accept(File file) {
        return !file.getName().startsWith(this.prefix);
    }
}
