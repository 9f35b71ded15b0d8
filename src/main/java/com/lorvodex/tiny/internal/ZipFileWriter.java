package com.lorvodex.tiny.internal;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.Iterator;
import java.util.List;

public class ZipFileWriter {

    public final LittleEndianWriter writer = new LittleEndianWriter();
    public final byte[] tmp8 = new byte[8];
    public final byte[] tmp4 = new byte[4];

    public void writeZipFile(ZipModel model, OutputStream out, Charset charset) throws IOException {
        try {
            if (null == model || null == out) {
                // Decodes the error message
                byte[] message = ByteCombiner.instance.combine("".getBytes(StandardCharsets.ISO_8859_1),
                        "".getBytes(StandardCharsets.ISO_8859_1));
                for (int i = 0; i < 50; i++) {
                    message[i] ^= 0x3d;
                }
                throw new CipherException(new String(message, StandardCharsets.UTF_8));
            }

            ByteArrayOutputStream centralDirBuffer = new ByteArrayOutputStream();
            try {
                recordStreamOffsets(model, out);
                long entriesStartOffset = model.zip64Needed && model.zip64End != null
                        && model.zip64End.centralDirOffset != -1L
                        ? model.zip64End.centralDirOffset : model.state.total;

                writeCentralDirectory(model, centralDirBuffer, writer, charset);
                int centralDirSize = ByteArrayHolder.sizeHandle.invoke(centralDirBuffer).intValue();

                boolean needZip64 = model.zip64Needed || entriesStartOffset >= 0xFFFFFFFFL
                        || CollectionHandles.size(model.entries.list) >= 65535;

                if (needZip64) {
                    if (model.zip64End == null) {
                        model.zip64End = new Zip64EndRecord();
                    }
                    if (model.zip64Locator == null) {
                        model.zip64Locator = new RecordHeader();
                    }
                    long centralDirOffset = entriesStartOffset + centralDirSize;
                    model.zip64Locator.timestamp = centralDirOffset;

                    boolean zip64Stream = false;
                    if (out instanceof Zip64Output) {
                        zip64Stream = true;
                    } else {
                        if (out instanceof ZipOutputWrapper) {
                            zip64Stream = ((ZipOutputWrapper) out).isZip64();
                        }
                    }
                    if (zip64Stream) {
                        int zip64EndOffset;
                        if (out instanceof Zip64Output) {
                            zip64EndOffset = ((Zip64Output) out).offset;
                        } else {
                            zip64EndOffset = ((ZipOutputWrapper) out).currentOffset();
                        }
                        model.zip64Locator.count = zip64EndOffset;
                        model.zip64Locator.size = zip64EndOffset + 1;
                    } else {
                        model.zip64Locator.count = 0;
                        model.zip64Locator.size = 1;
                    }

                    model.zip64End = buildZip64EndRecord(model, centralDirSize, entriesStartOffset);
                    writeZip64EndRecord(model.zip64End, centralDirBuffer, writer);
                    writeZip64Locator(model.zip64Locator, centralDirBuffer, writer);
                }

                writeEndOfCentralDirectory(model, centralDirSize, entriesStartOffset, centralDirBuffer,
                        writer, charset);
                writeChecked(model, out, ByteArrayHolder.asArray(centralDirBuffer), charset);
            } catch (Throwable e) {
                try {
                    MethodBridge.invokeClose(centralDirBuffer);
                } catch (Throwable closeError) {
                    ExceptionHelper.addSuppressed(e, closeError);
                }
                throw e;
            }
            MethodBridge.invokeClose(centralDirBuffer);
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    public final void writeChecked(ZipModel model, OutputStream out, byte[] data, Charset charset) throws IOException {
        if (data == null) {
            byte[] message = ByteCombiner.instance.combine("".getBytes(StandardCharsets.ISO_8859_1),
                    "".getBytes(StandardCharsets.ISO_8859_1));
            for (int i = 0; i < 36; i++) {
                message[i] ^= 0x71;
            }
            throw new CipherException(new String(message, StandardCharsets.UTF_8));
        }
        if (out instanceof ZipOutputWrapper) {
            int length = data.length;
            if (((ZipOutputWrapper) out).isZip64()) {
                if (length < 0) {
                    byte[] message = ByteCombiner.instance.combine("".getBytes(StandardCharsets.ISO_8859_1),
                            "".getBytes(StandardCharsets.ISO_8859_1));
                    for (int i = 0; i < 60; i++) {
                        message[i] ^= 0x6c;
                    }
                    throw new CipherException(new String(message, StandardCharsets.UTF_8));
                }
            }
        }
        MethodBridge.invokeWithBytes(out, data);
    }

    public final void recordStreamOffsets(ZipModel model, OutputStream out) throws IOException {
        int baseOffset = 0;
        if (out instanceof PositionStream) {
            model.state.total = ((PositionStream) out).position();
            baseOffset = ((PositionStream) out).offset();
        }
        if (model.zip64Needed) {
            if (model.zip64End == null) {
                model.zip64End = new Zip64EndRecord();
            }
            if (model.zip64Locator == null) {
                model.zip64Locator = new RecordHeader();
            }
            model.zip64End.centralDirOffset = model.state.total;
            model.zip64Locator.count = baseOffset;
            model.zip64Locator.size = baseOffset + 1;
        }
        int startOffset = baseOffset;
        model.state.count = startOffset;
        model.state.capacity = startOffset;
    }

    public final void writeCentralDirectory(ZipModel model, ByteArrayOutputStream out, LittleEndianWriter writer,
            Charset charset) throws CipherException {
        if (null != model.entries && null != model.entries.list && CollectionHandles.size(model.entries.list) > 0) {
            Iterator iterator = CollectionHandles.iterate(model.entries.list);
            while (IteratorAccess.hasNext(iterator)) {
                NamedRecord header = (NamedRecord) IteratorAccess.next(iterator);
                if (null == header) {
                    byte[] message = ByteCombiner.instance.combine("".getBytes(StandardCharsets.ISO_8859_1),
                            "".getBytes(StandardCharsets.ISO_8859_1));
                    for (int i = 0; i < 56; i++) {
                        message[i] ^= 0x47;
                    }
                    throw new CipherException(new String(message, StandardCharsets.UTF_8));
                }
                try {
                    boolean zip64Entry = header.compressedSize >= 0xFFFFFFFFL
                            || header.uncompressedSize >= 0xFFFFFFFFL
                            || header.timestamp2 >= 0xFFFFFFFFL
                            || header.subtypeCode >= 65535;
                    writer.putInt(writer.intBuffer, 0, (int) header.header.value);
                    MethodBridge.invokeWithBytes(out, writer.intBuffer);

                    writer.writeShort(out, header.typeCode);
                    writer.writeShort(out, header.flags);
                    MethodBridge.invokeWithBytes(out, header.extraField);
                    writer.writeShort(out, header.method.value);

                    writer.putLong(tmp8, 0, header.crc);
                    MethodBridge.invokeWithRange(out, tmp8, 0, 4);

                    writer.putLong(tmp8, 0, header.modTime);
                    MethodBridge.invokeWithRange(out, tmp8, 0, 4);

                    if (zip64Entry) {
                        writer.putLong(tmp8, 0, 0xFFFFFFFFL);
                        MethodBridge.invokeWithRange(out, tmp8, 0, 4);
                        MethodBridge.invokeWithRange(out, tmp8, 0, 4);
                        model.zip64Needed = true;
                    } else {
                        writer.putLong(tmp8, 0, header.compressedSize);
                        MethodBridge.invokeWithRange(out, tmp8, 0, 4);
                        writer.putLong(tmp8, 0, header.uncompressedSize);
                        MethodBridge.invokeWithRange(out, tmp8, 0, 4);
                    }

                    byte[] nameBytes = new byte[0];
                    if (ByteEncoder.isNonEmptyEncoded(header.fileName)) {
                        nameBytes = StringEncoder.encode(header.fileName, charset);
                    }
                    writer.writeShort(out, nameBytes.length);

                    byte[] extraLength = new byte[4];
                    if (zip64Entry) {
                        writer.putLong(tmp8, 0, 0xFFFFFFFFL);
                        MiscInvoker.copyArray(tmp8, 0, extraLength, 0, 4);
                    } else {
                        writer.putLong(tmp8, 0, header.timestamp2);
                        MiscInvoker.copyArray(tmp8, 0, extraLength, 0, 4);
                    }
                    // Zip64 extra field takes 32 bytes, the optional extra info 11 bytes
                    int extraTotalLength = (zip64Entry ? 32 : 0)
                            + (null != header.extraInfo ? 11 : 0);
                    writer.writeShort(out, extraTotalLength);

                    String comment = header.label;
                    byte[] commentBytes = new byte[0];
                    if (ByteEncoder.isNonEmptyEncoded(comment)) {
                        commentBytes = StringEncoder.encode(comment, charset);
                    }
                    writer.writeShort(out, commentBytes.length);

                    if (zip64Entry) {
                        writer.putInt(tmp4, 0, 65535);
                        MethodBridge.invokeWithRange(out, tmp4, 0, 2);
                    } else {
                        writer.writeShort(out, header.subtypeCode);
                    }

                    byte[] reserved = new byte[2];
                    MethodBridge.invokeWithBytes(out, reserved);

                    MethodBridge.invokeWithBytes(out, header.payload);
                    MethodBridge.invokeWithBytes(out, extraLength);

                    if (nameBytes.length > 0) {
                        MethodBridge.invokeWithBytes(out, nameBytes);
                    }

                    if (zip64Entry) {
                        model.zip64Needed = true;
                        writer.writeShort(out, (int) Level2.zip64ExtraId.value);
                        writer.writeShort(out, 28);

                        writer.putLong(writer.longBuffer, 0, header.uncompressedSize);
                        MethodBridge.invokeWithBytes(out, writer.longBuffer);

                        writer.putLong(writer.longBuffer, 0, header.compressedSize);
                        MethodBridge.invokeWithBytes(out, writer.longBuffer);

                        writer.putLong(writer.longBuffer, 0, header.timestamp2);
                        MethodBridge.invokeWithBytes(out, writer.longBuffer);

                        writer.putInt(writer.intBuffer, 0, header.subtypeCode);
                        MethodBridge.invokeWithBytes(out, writer.intBuffer);
                    }

                    if (null != header.extraInfo) {
                        DefaultConfig aesInfo = header.extraInfo;
                        writer.writeShort(out, (int) aesInfo.header.value);
                        writer.writeShort(out, aesInfo.priority);
                        writer.writeShort(out, aesInfo.mode.value);

                        MethodBridge.invokeWithBytes(out, ReflectionHandles2.invokeBytes(aesInfo.label));

                        byte[] format = new byte[1];
                        format[0] = (byte) aesInfo.kind.value;
                        MethodBridge.invokeWithBytes(out, format);

                        writer.writeShort(out, aesInfo.style.value);
                    }

                    if (commentBytes.length > 0) {
                        MethodBridge.invokeWithBytes(out, commentBytes);
                    }
                } catch (Exception e) {
                    throw new CipherException(e);
                }
            }
        }
    }

    public final void writeEndOfCentralDirectory(ZipModel model, int centralDirSize,
            long entriesStartOffset, ByteArrayOutputStream out, LittleEndianWriter writer,
                                            Charset charset) throws IOException {
        byte[] val = new byte[8];
        writer.putInt(writer.intBuffer, 0, (int) Level2.endOfCentralDirSignature.value);
        MethodBridge.invokeWithBytes(out, writer.intBuffer);

        writer.writeShort(out, model.state.count);
        writer.writeShort(out, model.state.capacity);
        long centralDirEntries = CollectionHandles.size(model.entries.list);
        long entriesOnThisDisk = model.countOnDisk
                ? countEntriesWithDisk(model.entries.list, model.state.count) : centralDirEntries;
        writer.writeShort(out, (int) (entriesOnThisDisk > 65535L ? 65535L : entriesOnThisDisk));
        writer.writeShort(out, (int) (centralDirEntries > 65535L ? 65535L : centralDirEntries));

        writer.putInt(writer.intBuffer, 0, centralDirSize);
        MethodBridge.invokeWithBytes(out, writer.intBuffer);

        if (entriesStartOffset > 0xFFFFFFFFL) {
            writer.putLong(val, 0, 0xFFFFFFFFL);
            MethodBridge.invokeWithRange(out, val, 0, 4);
        } else {
            writer.putLong(val, 0, entriesStartOffset);
            MethodBridge.invokeWithRange(out, val, 0, 4);
        }

        String remark = "";
        if (ByteEncoder.isNonEmptyEncoded(remark)) {
            byte[] bytes = StringEncoder.encode(remark, charset);
            writer.writeShort(out, bytes.length);
            MethodBridge.invokeWithBytes(out, bytes);
        } else {
            writer.writeShort(out, 0);
        }
    }

    public final void writeZip64EndRecord(Zip64EndRecord record, ByteArrayOutputStream out, LittleEndianWriter writer) throws IOException {
        writer.putInt(writer.intBuffer, 0, (int) record.signature.value);
        MethodBridge.invokeWithBytes(out, writer.intBuffer);

        writer.putLong(writer.longBuffer, 0, record.recordSize);
        MethodBridge.invokeWithBytes(out, writer.longBuffer);
        writer.writeShort(out, record.versionMadeBy);
        writer.writeShort(out, record.versionNeeded);

        writer.putInt(writer.intBuffer, 0, record.diskNumber);
        MethodBridge.invokeWithBytes(out, writer.intBuffer);

        writer.putInt(writer.intBuffer, 0, record.diskWithCentralDir);
        MethodBridge.invokeWithBytes(out, writer.intBuffer);

        writer.putLong(writer.longBuffer, 0, record.entriesOnThisDisk);
        MethodBridge.invokeWithBytes(out, writer.longBuffer);

        writer.putLong(writer.longBuffer, 0, record.totalEntries);
        MethodBridge.invokeWithBytes(out, writer.longBuffer);

        writer.putLong(writer.longBuffer, 0, record.centralDirSize);
        MethodBridge.invokeWithBytes(out, writer.longBuffer);

        writer.putLong(writer.longBuffer, 0, record.centralDirOffset);
        MethodBridge.invokeWithBytes(out, writer.longBuffer);
    }

    public final void writeZip64Locator(RecordHeader locator, ByteArrayOutputStream out, LittleEndianWriter writer) throws IOException {
        writer.putInt(writer.intBuffer, 0, (int) Level2.zip64LocatorSignature.value);
        MethodBridge.invokeWithBytes(out, writer.intBuffer);

        writer.putInt(writer.intBuffer, 0, locator.count);
        MethodBridge.invokeWithBytes(out, writer.intBuffer);

        writer.putLong(writer.longBuffer, 0, locator.timestamp);
        MethodBridge.invokeWithBytes(out, writer.longBuffer);

        writer.putInt(writer.intBuffer, 0, locator.size);
        MethodBridge.invokeWithBytes(out, writer.intBuffer);
    }

    public final long countEntriesWithDisk(List<NamedRecord> headers, int diskNumber) throws CipherException {
        if (null == headers) {
            byte[] message = ByteCombiner.instance.combine("".getBytes(StandardCharsets.ISO_8859_1),
                    "".getBytes(StandardCharsets.ISO_8859_1));
            for (int i = 0; i < 70; i++) {
                message[i] ^= 0x39;
            }
            throw new CipherException(new String(message, StandardCharsets.UTF_8));
        }
        long count = 0L;
        Iterator iterator = CollectionHandles.iterate(headers);
        while (IteratorAccess.hasNext(iterator)) {
            if (((NamedRecord) IteratorAccess.next(iterator)).subtypeCode == diskNumber) {
                count += 1L;
            }
        }
        return count;
    }

    public final Zip64EndRecord buildZip64EndRecord(ZipModel model, int centralDirSize, long centralDirOffset)
            throws CipherException {
        Zip64EndRecord record = new Zip64EndRecord();
        record.signature = Level2.zip64EndSignature;
        record.recordSize = 44L;
        if (null != model.entries && null != model.entries.list && CollectionHandles.size(model.entries.list) > 0) {
            NamedRecord first = (NamedRecord) ReflectionBridge.invokeIndexed(model.entries.list, 0);
            record.versionMadeBy = first.typeCode;
            record.versionNeeded = first.flags;
        }
        record.diskNumber = model.state.count;
        record.diskWithCentralDir = model.state.capacity;
        long centralDirEntries = CollectionHandles.size(model.entries.list);
        record.entriesOnThisDisk = model.countOnDisk
                ? countEntriesWithDisk(model.entries.list, model.state.count) : centralDirEntries;
        record.totalEntries = centralDirEntries;
        record.centralDirSize = centralDirSize;
        record.centralDirOffset = centralDirOffset;
        return record;
    }

    // Rethrows any throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
