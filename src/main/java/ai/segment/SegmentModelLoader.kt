/*
 * Prepares the on-device segmentation runtime. It loads a fixed set of native libraries once per
 * process and copies main_segment.bin from assets into the cache directory. It also places a copy
 * of libXHSNN.so in filesDir/ai_plugin, searching several directories and finally the installed
 * APK. Each copy is written to a .tmp file and then renamed into place, and an existing non-empty
 * destination is reused without copying. Exceptions are logged and turned into null returns
 * instead of being thrown to callers.
 */
package ai.segment

import android.content.Context
import android.os.Build
import android.system.Os
import android.system.OsConstants
import kotlinx.coroutines.flow.MutableStateFlow
import logger.LogTree
import logging.LogInstance
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.util.zip.ZipFile

object SegmentModelLoader {
    val _state = MutableStateFlow(TaskState.Pending)

    @Volatile
    var initialized = false

    @Volatile
    var librariesLoaded = false

    /**
     * Overwrites target with the bytes of source, and both streams are closed by use. An
     * IOException propagates to the caller; in resolveModelLibrary it lands in the surrounding
     * catch.
     */
    @Throws(IOException::class)
    fun copyFile(source: File, target: File) {
        FileOutputStream(target).use { output ->
            FileInputStream(source).use { input ->
                input.copyTo(output)
            }
        }
        LogInstance.tree.tag("SubjectSegmentLoader")
        LogTree.logSuccess(target.absolutePath, target.length())
    }

    // Falls back to 4096 when the page size cannot be queried.
    fun pageSize(): Long = runCatching { Os.sysconf(OsConstants._SC_PAGESIZE) }.getOrDefault(4096L)

    // Extracts libXHSNN.so for the primary ABI from the installed APK into the target file.
    fun extractNativeLibrary(context: Context, target: File): String? {
        val sourceDir = context.applicationInfo.sourceDir
        // The first entry of SUPPORTED_ABIS is the device's preferred ABI, and arm64-v8a is used
        // only when that array is empty. The entry path follows the APK layout lib/<abi>/.
        val abi = Build.SUPPORTED_ABIS.firstOrNull() ?: "arm64-v8a"
        val entryName = "lib/$abi/libXHSNN.so"
        return try {
            ZipFile(sourceDir).use { zip ->
                val entry = zip.getEntry(entryName)
                if (entry == null) {
                    LogInstance.tree.tag("SubjectSegmentLoader")
                    LogTree.logMissing(entryName)
                    // return@use null leaves the use block with null, which closes the zip without
                    // writing anything to target.
                    return@use null
                }
                zip.getInputStream(entry).use { input ->
                    FileOutputStream(target).use { output ->
                        input.copyTo(output)
                    }
                }
                target.absolutePath
            }
        } catch (e: Exception) {
            LogInstance.tree.tag("SubjectSegmentLoader")
            LogTree.logFailure(entryName)
            null
        }
    }

    fun copyModelFromAssets(context: Context): String? {
        return try {
            val aimodelDir = File(context.cacheDir, "aimodel").apply {
                if (!exists()) mkdirs()
            }
            val modelFile = File(aimodelDir, "main_segment.bin")
            // A non-empty model file is taken as complete, because it only appears through the
            // rename below, after a full copy.
            if (modelFile.exists() && modelFile.length() > 0) {
                return modelFile.absolutePath
            }
            // Copying into a temporary file and then renaming it means an interrupted copy never
            // leaves a non-empty main_segment.bin for the check above to accept.
            val tmpFile = File(aimodelDir, "main_segment.bin.tmp")
            context.assets.open("main_segment.bin").use { input ->
                FileOutputStream(tmpFile).use { output ->
                    input.copyTo(output)
                }
            }
            if (!tmpFile.renameTo(modelFile)) throw IOException("Cannot move ${tmpFile.absolutePath}")
            LogInstance.tree.tag("SubjectSegmentLoader")
            LogTree.logSuccess(modelFile.absolutePath, modelFile.length())
            modelFile.absolutePath
        } catch (e: Exception) {
            LogInstance.tree.tag("SubjectSegmentLoader")
            LogTree.logFailure()
            null
        }
    }

    fun loadNativeLibrary(name: String) {
        try {
            System.loadLibrary(name)
            LogInstance.tree.tag("SubjectSegmentLoader")
            LogTree.logSuccess(name)
        } catch (e: Throwable) {
            LogInstance.tree.tag("SubjectSegmentLoader")
            LogTree.logLoadFailed(name)
        }
    }

    fun resolveModelLibrary(context: Context): String? {
        return try {
            // The flag is set before the loads, and loadNativeLibrary only logs failures. Later
            // calls therefore skip all five loads, whatever the outcome of the first attempt. The
            // libraries are loaded in this fixed order.
            if (!librariesLoaded) {
                librariesLoaded = true
                loadNativeLibrary("c++_shared")
                loadNativeLibrary("InsightWrapper")
                loadNativeLibrary("zeusEngine")
                loadNativeLibrary("ares")
                loadNativeLibrary("XHSNN")
            }
            
            val pluginDir = File(context.filesDir, "ai_plugin").apply {
                if (!exists()) {
                    mkdirs()
                }
            }
            val destLibFile = File(pluginDir, "libXHSNN.so")
            val tmpLibFile = File(pluginDir, "libXHSNN.so.tmp")
            // A non-empty library at the destination comes from an earlier successful rename, so
            // it is returned without searching again.
            if (destLibFile.exists() && destLibFile.length() > 0) {
                return destLibFile.absolutePath
            }


            val nativeLibDir = context.applicationInfo.nativeLibraryDir
            
            // We search for libXHSNN.so in several locations to find the actual library file.
            val possibleLocations = mutableListOf<File>()
            
            // 1. Standard android native library directory
            possibleLocations.add(File(nativeLibDir, "libXHSNN.so"))
            
            // 2. lib/ under the files directory
            possibleLocations.add(File(context.filesDir, "lib/libXHSNN.so"))
            
            // 3. lib-main next to the files directory
            val libMain = File(context.filesDir.parentFile, "lib-main")
            if (libMain.exists()) {
                libMain.walk().firstOrNull { it.name == "libXHSNN.so" }?.let(possibleLocations::add)
            }
            
            // 4. dso_store under the files directory
            val dsoStore = File(context.filesDir, "dso_store")
            if (dsoStore.exists()) {
                dsoStore.walk().firstOrNull { it.name == "libXHSNN.so" }?.let(possibleLocations::add)
            }

            // The first candidate that exists and is non-empty wins, in list order:
            // nativeLibraryDir, files/lib, lib-main, then dso_store. The two walked directories
            // add an entry only when a match is found, so the list holds two to four files.
            val sourceFile = possibleLocations.firstOrNull { it.exists() && it.length() > 0 }
            
            if (sourceFile != null) {
                LogInstance.tree.tag("SubjectSegmentLoader")
                LogTree.logSuccess(sourceFile.absolutePath)
                copyFile(sourceFile, tmpLibFile)
                if (!tmpLibFile.renameTo(destLibFile)) throw IOException("Cannot move ${tmpLibFile.absolutePath}")
                return destLibFile.absolutePath
            }

            LogInstance.tree.tag("SubjectSegmentLoader")
            LogTree.logNotFound(possibleLocations.joinToString { it.absolutePath })
            // As a last resort the library is extracted from the APK into the temporary file and
            // renamed. If either step fails, extracted is null, so the method returns null.
            val extracted = extractNativeLibrary(context, tmpLibFile)?.let {
                if (tmpLibFile.renameTo(destLibFile)) destLibFile.absolutePath else null
            }
            if (extracted != null) {
                LogInstance.tree.tag("SubjectSegmentLoader")
                LogTree.logSuccess(extracted)
            }
            return extracted
        } catch (e: Exception) {
            LogInstance.tree.tag("SubjectSegmentLoader")
            LogTree.logFailure()
            null
        }
    }
}
