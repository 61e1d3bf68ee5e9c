# Puts each AAR's classes into target/classes and has Debian's aapt make R for the app and the AARs.
import glob, io, os, re, subprocess, zipfile

res, packages = ["-S", "src/main/res"], []
for aar in sorted(glob.glob("target/aars/*.aar")):
    with zipfile.ZipFile(aar) as z:
        names = z.namelist()
        if "classes.jar" in names:
            zipfile.ZipFile(io.BytesIO(z.read("classes.jar"))).extractall("target/classes")
        if any(n.startswith("res/") and not n.endswith("/") for n in names):
            folder = aar[:-4]
            z.extractall(folder, [n for n in names if n.startswith("res/")])
            res += ["-S", folder + "/res"]
            packages.append(re.search(rb'package="([^"]+)"', z.read("AndroidManifest.xml")).group(1).decode())
os.makedirs("target/generated-sources/r", exist_ok=True)
subprocess.run(["aapt", "package", "-f", "-m", "--auto-add-overlay", "-J", "target/generated-sources/r",
                "-M", "src/main/AndroidManifest.xml", *res, "--extra-packages", ":".join(packages),
                "-I", "/usr/share/android-framework-res/framework-res.apk", "-F", "target/resources.ap_"], check=True)
