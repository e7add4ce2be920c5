"""aapt 1 always writes package 0x7f; R.java gives 0x6b. Sets the package chunk's id in
resources.arsc to 0x6b and turns each reference 0x7f...... into 0x6b...... in it and in the
compiled XML files of the .ap_ named on the command line."""
import struct, sys, zipfile

REF = b"\x08\x00\x00\x01"  # a Res_value of type reference: size 8, res0, dataType 1


def references(data):
    data = bytearray(data)
    i = data.find(REF)
    while i >= 0:
        if data[i + 7] == 0x7F:
            data[i + 7] = 0x6B
        i = data.find(REF, i + 1)
    return data


def package_id(data):
    offset = struct.unpack_from("<H", data, 2)[0]  # after the table header
    while struct.unpack_from("<H", data, offset)[0] != 0x0200:
        offset += struct.unpack_from("<I", data, offset + 4)[0]
    struct.pack_into("<I", data, offset + 8, 0x6B)
    return data


path = sys.argv[1]
with zipfile.ZipFile(path) as apk:
    entries = [(info, apk.read(info)) for info in apk.infolist()]
with zipfile.ZipFile(path, "w") as apk:
    for info, data in entries:
        if info.filename == "resources.arsc":
            data = package_id(references(data))
        elif info.filename.endswith(".xml"):
            data = references(data)
        apk.writestr(info, bytes(data))
