/*
 * Rewrites every .class file under the directory given as the first argument in place, renaming
 * the classes it refers to. ASM reads each class, a ClassRemapper passes every internal class name
 * through the prefix table MAP, and the rewritten bytes replace the file. The ASM packages used
 * live inside java.base and are not exported by default, so compiling and running this needs them
 * exported to the unnamed module.
 */
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.stream.Stream;
import jdk.internal.org.objectweb.asm.ClassReader;
import jdk.internal.org.objectweb.asm.ClassWriter;
import jdk.internal.org.objectweb.asm.commons.ClassRemapper;
import jdk.internal.org.objectweb.asm.commons.Remapper;

/** Maps the android.support classes that SmartRefreshLayout 2.1.0 names to androidx, as Jetifier does for Gradle. */
public class Jetify {
    /**
     * The first prefix that matches wins, so each whole-class entry must stay above its package's
     * entry: "android/support/v4/view/ViewPager" becomes "androidx/viewpager/widget/ViewPager",
     * while "android/support/v4/view/ViewCompat" falls through to "androidx/core/view/ViewCompat".
     */
    static final String[][] MAP = {
        {"android/support/annotation/", "androidx/annotation/"},
        {"android/support/design/widget/AppBarLayout", "com/google/android/material/appbar/AppBarLayout"},
        {"android/support/design/widget/", "androidx/coordinatorlayout/widget/"},
        {"android/support/v4/content/", "androidx/core/content/"},
        {"android/support/v4/view/animation/", "androidx/interpolator/view/animation/"},
        {"android/support/v4/view/ViewPager", "androidx/viewpager/widget/ViewPager"},
        {"android/support/v4/view/", "androidx/core/view/"},
        {"android/support/v4/widget/", "androidx/core/widget/"},
        {"android/support/v7/widget/", "androidx/recyclerview/widget/"},
    };

    public static void main(String[] args) throws Exception {
        try (Stream<Path> files = Files.walk(Path.of(args[0]))) {
            // The cast lets the for loop iterate the stream, which the try closes afterwards.
            for (Path file : (Iterable<Path>) files.filter(f -> f.toString().endsWith(".class"))::iterator) {
                // Flags 0 means ASM computes neither max stack nor frames, and renaming types
                // changes neither.
                ClassWriter writer = new ClassWriter(0);
                new ClassReader(Files.readAllBytes(file)).accept(new ClassRemapper(writer, new Remapper() {
                    @Override
                    public String map(String name) {
                        // Names that match no prefix, including names already under androidx, come
                        // back unchanged, so a second run over the same files rewrites them to the
                        // same bytes.
                        for (String[] m : MAP) if (name.startsWith(m[0])) return m[1] + name.substring(m[0].length());
                        return name;
                    }
                }), 0);
                Files.write(file, writer.toByteArray());
            }
        }
    }
}
