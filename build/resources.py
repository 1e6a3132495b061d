#!/usr/bin/env python3
"""Build step run by Maven (generate-sources): unpacks the AAR dependencies, compiles the
resources with Debian's aapt (R for the app and every library package, and the resources APK)
and writes Robolectric's test_config.properties."""
import glob, os, re, subprocess, sys, zipfile

root = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
target = os.path.join(root, 'target')
classes = os.path.join(target, 'classes')
manifest = os.path.join(root, 'src', 'main', 'AndroidManifest.xml')
res_dirs, packages = [], []

for aar in sorted(glob.glob(os.path.join(target, 'aar', '*.aar'))):
    out = aar[:-4]
    if not os.path.isdir(out):
        with zipfile.ZipFile(aar) as z:
            z.extractall(out)
        for jar in [os.path.join(out, 'classes.jar')] + glob.glob(os.path.join(out, 'libs', '*.jar')):
            if os.path.exists(jar):
                with zipfile.ZipFile(jar) as z:
                    z.extractall(classes)
        for xml in glob.glob(os.path.join(out, 'res', 'values*', '*.xml')):
            text = open(xml, encoding='utf-8').read()
            fixed = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)
            if fixed != text:
                open(xml, 'w', encoding='utf-8').write(fixed)
    res = os.path.join(out, 'res')
    if os.path.isdir(res) and os.listdir(res):
        res_dirs.append(res)
        package = re.search(r'package="([^"]+)"', open(os.path.join(out, 'AndroidManifest.xml')).read()).group(1)
        if package not in packages:
            packages.append(package)

cmd = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '--non-constant-id',
       '-J', os.path.join(target, 'generated-sources', 'r'), '-M', manifest,
       '-S', os.path.join(root, 'src', 'main', 'res')]
for res in res_dirs:
    cmd += ['-S', res]
cmd += ['-I', '/usr/share/android-framework-res/framework-res.apk',
        '--extra-packages', ':'.join(packages), '-F', os.path.join(target, 'resources.ap_')]
os.makedirs(os.path.join(target, 'generated-sources', 'r'), exist_ok=True)
if subprocess.call(cmd) != 0:
    sys.exit('aapt failed')

config = os.path.join(target, 'test-classes', 'com', 'android', 'tools')
os.makedirs(config, exist_ok=True)
with open(os.path.join(config, 'test_config.properties'), 'w') as f:
    f.write('android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_custom_package=com.mimenia.lockmessages\n'
            % (manifest, os.path.join(target, 'resources.ap_')))
