// Runs inside Maven (gmavenplus-plugin, phase generate-sources). It
//  1. unpacks every resolved AAR (direct and transitive) to target/aars/<groupId>-<artifactId>-<version>/,
//  2. points that Maven artifact at the AAR's classes.jar (and adds its libs/*.jar), so that
//     kotlinc, javac and surefire see AAR classes like any jar dependency,
//  3. runs Debian's aapt over src/main/res + every AAR's res/ -> R.java (app + library packages)
//     and target/aapt/resources.ap_ (compiled resources + assets),
//  4. writes com/android/tools/test_config.properties to the test class path for Robolectric.
import org.apache.maven.artifact.DefaultArtifact
import org.apache.maven.artifact.handler.DefaultArtifactHandler
import java.util.zip.ZipFile

def props = project.properties
File base = project.basedir
File target = new File(project.build.directory)
File aarRoot = new File(target, 'aars')
File genDir = new File(target, 'generated-sources/aapt')
File apDir = new File(target, 'aapt')
File apk = new File(apDir, 'resources.ap_')
File manifest = new File(base, props['android.manifest'] ?: 'src/main/AndroidManifest.xml')
File appRes = new File(base, props['android.res'] ?: 'src/main/res')
File appAssets = new File(base, props['android.assets'] ?: 'src/main/assets')
String frameworkRes = props['android.framework.res'] ?: '/usr/share/android-framework-res/framework-res.apk'
String aapt = props['aapt.executable'] ?: 'aapt'

def jarHandler = new DefaultArtifactHandler('jar')
jarHandler.addedToClasspath = true
jarHandler.language = 'java'
jarHandler.extension = 'jar'

def unzip = { File zip, File dest ->
    dest.mkdirs()
    String root = dest.canonicalPath + File.separator
    new ZipFile(zip).withCloseable { z ->
        z.entries().each { e ->
            File out = new File(dest, e.name)
            if (!out.canonicalPath.startsWith(root)) throw new IllegalStateException("bad entry ${e.name} in ${zip}")
            if (e.directory) { out.mkdirs(); return }
            out.parentFile.mkdirs()
            out.withOutputStream { os -> z.getInputStream(e).withCloseable { is -> os << is } }
        }
    }
}


// aapt (v1) rejects a few things that aapt2 accepts in AAR resources; rewrite the unpacked copy once.
final String SANITIZE_VERSION = '3'
def sanitize = { File resDir ->
    Map<String, String> macros = [:]
    resDir.eachFileRecurse { f ->
        if (!f.name.endsWith('.xml') || !f.parentFile.name.startsWith('values')) return
        String s = f.getText('UTF-8')
        String t = s
        // <attr name="android:foo" format="..."/> inside a styleable: aapt1 says "already defined"
        t = t.replaceAll(/<attr\b[^>]*>/) { String tag -> tag.contains('name="android:') ? tag.replaceAll(/\s+format="[^"]*"/, '') : tag }
        // <id name="x"/> is aapt2 shorthand
        t = t.replaceAll(/<id\s+name="([^"]+)"\s*\/>/, '<item type="id" name="$1"/>')
        t = t.replaceAll(/<id\s+name="([^"]+)"\s*>\s*<\/id>/, '<item type="id" name="$1"/>')
        // <dimen name="x">30%</dimen>: aapt1 wants an explicit fraction format
        t = t.replaceAll(/<dimen\s+name="([^"]+)"\s*>\s*(-?[0-9.]+%p?)\s*<\/dimen>/, '<item type="dimen" format="fraction" name="$1">$2</item>')
        // <macro> is aapt2 only: remember the value, drop the element
        def m = (t =~ /(?s)<macro\s+name="([^"]+)"\s*>(.*?)<\/macro>\s*/)
        m.each { all, name, value -> macros[name] = value.trim() }
        t = t.replaceAll(/(?s)<macro\s+name="[^"]+"\s*>.*?<\/macro>\s*/, '')
        if (t != s) f.write(t, 'UTF-8')
    }
    // aapt1 does not accept forward references like app:layout_constraintEnd_toStartOf="@id/later" in
    // layouts; "@+id/later" means the same and is accepted.
    resDir.eachFileRecurse { f ->
        if (!f.name.endsWith('.xml') || f.parentFile.name.startsWith('values')) return
        String s = f.getText('UTF-8')
        if (s.contains('"@id/')) f.write(s.replace('"@id/', '"@+id/'), 'UTF-8')
    }
    if (macros) {
        def resolve
        resolve = { String v, int depth -> depth > 10 ? v : v.replaceAll(/@macro\/([A-Za-z0-9_.]+)/) { all, n -> macros.containsKey(n) ? resolve(macros[n], depth + 1) : all } }
        resDir.eachFileRecurse { f ->
            if (!f.name.endsWith('.xml')) return
            String s = f.getText('UTF-8')
            if (s.contains('@macro/')) f.write(resolve(s, 0), 'UTF-8')
        }
    }
}

// Debian's framework-res.apk is Android 10 (API 29). Public framework resources added later
// (android:attr/lStar, @android:color/system_accent1_*, ...) are missing there, so build a small
// extra include package "android" holding just those names at their real ids, read from android.R in android-all.
def frameworkSupplement = { File dir ->
    def androidAll = project.artifacts.find { it.groupId == 'org.robolectric' && it.artifactId == 'android-all' }
    if (androidAll == null) return null
    File suppApk = new File(dir, "framework-supplement-${androidAll.version}.apk")
    if (suppApk.isFile()) return suppApk
    def known = [] as Set
    def dump = new ProcessBuilder(aapt, 'dump', 'resources', frameworkRes).redirectErrorStream(true).start()
    dump.inputStream.eachLine { l ->
        def mm = (l =~ /^\s+spec resource 0x[0-9a-f]+ android:([a-z]+)\/(\S+?):/)
        if (mm.find()) known << (mm.group(1) + "/" + mm.group(2))
    }
    dump.waitFor()
    def cl = new URLClassLoader([androidAll.file.toURI().toURL()] as URL[], (ClassLoader) null)
    def values = new StringBuilder('<?xml version="1.0" encoding="utf-8"?>\n<resources>\n')
    def publics = new StringBuilder('<?xml version="1.0" encoding="utf-8"?>\n<resources>\n')
    def defs = [attr: { n -> "<attr name=\"${n}\"/>" }, color: { n -> "<color name=\"${n}\">#ff000000</color>" },
                bool: { n -> "<bool name=\"${n}\">false</bool>" }, dimen: { n -> "<dimen name=\"${n}\">0dp</dimen>" },
                string: { n -> "<string name=\"${n}\">x</string>" }, id: { n -> "<item type=\"id\" name=\"${n}\"/>" },
                array: { n -> "<array name=\"${n}\"/>" }, integer: { n -> "<integer name=\"${n}\">0</integer>" },
                drawable: { n -> "<drawable name=\"${n}\">#00000000</drawable>" }, style: { n -> "<style name=\"${n}\" parent=\"\"/>" }]
    Map<String, Integer> typeIds = [attr: 1, id: 2, style: 3, string: 4, dimen: 5, color: 6, array: 7, drawable: 8, integer: 0xe, bool: 0x11]
    int added = 0
    defs.each { type, mk ->
        Class<?> c
        try { c = Class.forName("android.R\$${type}", false, cl) } catch (ClassNotFoundException e) { return }
        c.declaredFields.findAll { it.type == int.class && java.lang.reflect.Modifier.isStatic(it.modifiers) }.each { fld ->
            fld.accessible = true
            int id = fld.getInt(null)
            if (((id >> 16) & 0xff) != typeIds[type]) return   // flagged/staged ids in other type blocks
            String name = type == 'style' ? fld.name.replace('_', '.') : fld.name
            if (known.contains("${type}/${name}".toString())) return
            values << "  " << mk(name) << "\n"
            publics << "  <public type=\"${type}\" name=\"${name}\" id=\"0x${Integer.toHexString(id)}\"/>\n"
            added++
        }
    }
    cl.close()
    File src = new File(dir, 'framework-supplement')
    src.deleteDir()
    new File(src, 'res/values').mkdirs()
    new File(src, 'res/values/values.xml').write(values.toString() + '</resources>\n', 'UTF-8')
    new File(src, 'res/values/public.xml').write(publics.toString() + '</resources>\n', 'UTF-8')
    new File(src, 'AndroidManifest.xml').write('<?xml version="1.0" encoding="utf-8"?>\n<manifest xmlns:android="http://schemas.android.com/apk/res/android" package="android"/>\n', 'UTF-8')
    def pb = new ProcessBuilder(aapt, 'package', '-f', '-x', '-M', new File(src, 'AndroidManifest.xml').path,
            '-S', new File(src, 'res').path, '-F', suppApk.path).redirectErrorStream(true).start()
    String o = pb.inputStream.text
    if (pb.waitFor() != 0) throw new IllegalStateException("aapt (framework supplement) failed:\n" + o)
    log.info("android: framework supplement with ${added} public resources newer than ${frameworkRes}")
    return suppApk
}

List<File> libRes = []
List<File> libAssets = []
List<String> libPackages = []
List extraJars = []
def aars = project.artifacts.findAll { it.type == 'aar' }
aars.each { a ->
    File aarFile = a.file
    File dir = new File(aarRoot, "${a.groupId}-${a.artifactId}-${a.version}")
    File marker = new File(dir, '.unpacked')
    String stamp = aarFile.path + ' sanitize=' + SANITIZE_VERSION
    if (!marker.exists() || marker.text != stamp) {
        dir.deleteDir()
        unzip(aarFile, dir)
        if (new File(dir, 'res').isDirectory()) sanitize(new File(dir, 'res'))
        marker.text = stamp
    }
    File res = new File(dir, 'res')
    if (res.isDirectory() && res.list().length > 0) {
        libRes << res
        String pkg = new groovy.xml.XmlSlurper().parse(new File(dir, 'AndroidManifest.xml')).@package.text()
        if (pkg && !libPackages.contains(pkg)) libPackages << pkg
    }
    File assets = new File(dir, 'assets')
    if (assets.isDirectory() && assets.list().length > 0) libAssets << assets
    File classes = new File(dir, 'classes.jar')
    if (classes.isFile()) {
        a.file = classes
        a.artifactHandler = jarHandler
    }
    new File(dir, 'libs').listFiles()?.findAll { it.name.endsWith('.jar') }?.sort()?.each { j ->
        def x = new DefaultArtifact(a.groupId, "${a.artifactId}-libs-${j.name - '.jar'}", a.version, a.scope, 'jar', null, jarHandler)
        x.file = j
        extraJars << x
    }
}
if (extraJars) {
    // keep the resolver's artifacts and add the AARs' inner libs/*.jar beside them
    def all = new LinkedHashSet(project.artifacts)
    all.addAll(extraJars)
    project.setResolvedArtifacts(all)
}
log.info("android: ${aars.size()} AARs on the class path (${extraJars.size()} libs jars), ${libRes.size()} with resources")

// ---- aapt ----
String appPackage = new groovy.xml.XmlSlurper().parse(manifest).@package.text()
libPackages.remove(appPackage)
genDir.mkdirs(); apDir.mkdirs()
File supplement = frameworkSupplement(apDir)
List<String> cmd = [aapt, 'package', '-f', '-m', '--auto-add-overlay', '--no-version-vectors',
                    '-M', manifest.path, '-I', frameworkRes, '-J', genDir.path, '-F', apk.path]
if (supplement) cmd += ['-I', supplement.path]
if (appRes.isDirectory()) {
    // the app's own res/ gets the same treatment, on a fresh copy
    File appResCopy = new File(apDir, 'app-res')
    appResCopy.deleteDir()
    appRes.eachFileRecurse { f ->
        if (f.isFile()) {
            File to = new File(appResCopy, appRes.toPath().relativize(f.toPath()).toString())
            to.parentFile.mkdirs()
            java.nio.file.Files.copy(f.toPath(), to.toPath())
        }
    }
    sanitize(appResCopy)
    cmd += ['-S', appResCopy.path]
}
libRes.each { cmd += ['-S', it.path] }
if (appAssets.isDirectory()) cmd += ['-A', appAssets.path]
libAssets.each { cmd += ['-A', it.path] }
if (libPackages) cmd += ['--extra-packages', libPackages.join(':')]
log.debug(cmd.join(' '))
def proc = new ProcessBuilder(cmd).redirectErrorStream(true).start()
String out = proc.inputStream.readLines().findAll { !it.contains('ResTable_typeSpec entry count inconsistent') }.join('\n')
int rc = proc.waitFor()
if (out.trim()) log.info(out.trim())
if (rc != 0) throw new IllegalStateException("aapt failed with exit code ${rc}")

// ---- Robolectric: same file the Android Gradle plugin writes for unit tests ----
File cfg = new File(project.build.testOutputDirectory, 'com/android/tools/test_config.properties')
cfg.parentFile.mkdirs()
def p = new Properties()
p['android_resource_apk'] = apk.absolutePath
p['android_merged_manifest'] = manifest.absolutePath
p['android_merged_assets'] = appAssets.absolutePath
p['android_custom_package'] = appPackage
cfg.withWriter('UTF-8') { w -> p.store(w, 'written by build/android.groovy') }

// ---- the source set: src/main/java less app.sources.pending and app.sources.out, copied to target/app-src ----
File javaSrc = new File(base, 'src/main/java')
File appSrc = new File(target, 'app-src')
def listed = { String key -> (props[key] ?: '').split(/\s+/).findAll { it }.collect { it.trim() } as Set }
Set<String> left = listed('app.sources.pending') + listed('app.sources.out')
def missing = left.findAll { !new File(javaSrc, it).isFile() }
if (missing) throw new IllegalStateException("pom lists files that are not in src/main/java: ${missing}")
appSrc.deleteDir()
int copied = 0
javaSrc.eachFileRecurse { f ->
    if (!f.isFile()) return
    String rel = javaSrc.toPath().relativize(f.toPath()).toString().replace(File.separatorChar, '/' as char)
    if (left.contains(rel)) return
    File to = new File(appSrc, rel)
    to.parentFile.mkdirs()
    java.nio.file.Files.copy(f.toPath(), to.toPath())
    copied++
}
project.compileSourceRoots.remove(javaSrc.path)
project.compileSourceRoots.remove(javaSrc.absolutePath)
project.addCompileSourceRoot(appSrc.path)
log.info("android: ${copied} source files in the build, ${left.size()} left out (pom)")

// ---- stubs/native/us.c -> target/native/libus.so (the stand-in of the app's native library "us") ----
File usSrc = new File(base, 'stubs/native/us.c')
File nativeDir = new File(target, 'native')
File usLib = new File(nativeDir, System.mapLibraryName('us'))
if (usSrc.isFile() && (!usLib.isFile() || usLib.lastModified() < usSrc.lastModified())) {
    nativeDir.mkdirs()
    String javaHome = System.getProperty('java.home')
    def inc = [new File(javaHome, 'include'), new File(javaHome, '../include')].find { new File(it, 'jni.h').isFile() }
    if (inc == null) throw new IllegalStateException("jni.h not found under ${javaHome}")
    String os = System.getProperty('os.name').toLowerCase().contains('mac') ? 'darwin' : 'linux'
    def cc = new ProcessBuilder('gcc', '-shared', '-fPIC', '-O2', "-I${inc.canonicalPath}", "-I${new File(inc, os).canonicalPath}",
            '-o', usLib.path, usSrc.path).redirectErrorStream(true).start()
    String ccOut = cc.inputStream.text
    if (cc.waitFor() != 0) throw new IllegalStateException("gcc (stubs/native/us.c) failed:\n" + ccOut)
    log.info("android: built ${usLib}")
}
