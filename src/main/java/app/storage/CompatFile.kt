/*
 * Wraps one storage location so the rest of the app can query and delete it the same way whether
 * it is reached through java.io.File or through a DocumentFile. The path constructor always builds
 * a File, and also resolves a URI and a single-URI DocumentFile when SafUtils.usesafByfile(path)
 * is true. The Uri constructor fills only filePathUri and documentFile, leaving path null. Most
 * query methods take the File branch only when path is non-null and usesafByfile is false, and
 * otherwise use documentFile. deleteFiles and getDocumentFile walk the Android/data tree URI
 * segment by segment through findChildDirectory, creating any folder that is missing.
 */
package app.storage

import androidx.documentfile.provider.DocumentFile as DocumentItem
import android.content.Context
import android.net.Uri
import android.os.Environment
import android.util.Log
import app.util2.DeviceUtils2
import app.util2.FileCleaner
import java.io.File

/**
 * 文件兼容封装：普通路径走 File，需要 SAF 的路径走 DocumentFile
 */
class CompatFile {

    /**
     * Null for instances built from a Uri, which sends every path-checking method down the
     * DocumentFile branch.
     */
    var path: String? = null
    /**
     * Set by the path constructor even when the DocumentFile branch will be used.
     */
    var file: File? = null
    var context: Context? = null
    var filePathUri: Uri? = null
    /**
     * Stays null for a path that usesafByfile rejects, so the DocumentFile branches must not be
     * reached for such paths.
     */
    var documentFile: DocumentItem? = null

    constructor(path: String, ctx: Context) {
        this.path = path
        context = ctx
        file = File(path)
        // Only paths accepted here get a URI and DocumentFile; fromSingleUri gives an item that
        // represents that one document.
        if (SafUtils.usesafByfile(path)) {
            filePathUri = SafUtils.pathToUri(path)
            documentFile = DocumentItem.fromSingleUri(ctx, filePathUri!!)
            "documentFile exists()==" + documentFile!!.exists() + ",documentFile.canWrite()==" + documentFile!!.canWrite()
        }
    }

    /**
     * A null uri makes requireNotNull throw IllegalArgumentException here rather than failing
     * later.
     */
    constructor(uri: Uri?, ctx: Context) {
        filePathUri = uri
        context = ctx
        documentFile = DocumentItem.fromSingleUri(ctx, requireNotNull(uri))
    }


    /**
     * Does a linear scan of the parent's children and returns the first one that both has this
     * exact name and is a directory. A file with the same name is skipped, and any exception from
     * listing is printed and ends in null.
     */
    fun findChildDirectory(parent: DocumentItem?, folderName: String?): DocumentItem? {
        if (parent == null) return null
        try {
            val childs = parent.listFiles()

            for (i in childs.indices) {
                if (childs[i].name == folderName && childs[i].isDirectory)
                    return childs[i]
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }

    fun delete(): Boolean {
        val p = path
        // Chooses the backend the same way the constructor did, so a path-built instance deletes
        // through File unless usesafByfile accepted its path.
        if (p != null && !SafUtils.usesafByfile(p)) {
            if (file!!.delete()) {
                return true
            }
        } else {
            if (documentFile!!.delete()) {
                return true
            }
        }
        return false
    }

    /**
     * Removes a DocumentFile recursively: files are deleted directly, and directories are handled
     * by recursing into each child.
     */
    fun deleteFile(documentFile: DocumentItem) {
        // A missing item returns at once, so calling this on something already gone does nothing.
        if (!documentFile.exists()) {
            return
        }
        if (documentFile.isFile && documentFile.exists()) {  //判断是否是文件
            "删除文件 file==" + documentFile
            documentFile.delete()
        } else if (documentFile.isDirectory) {
            // The emptiness check runs on the documentFile passed in, so during recursion every
            // child directory gets its own answer.
            val isempty = if (documentFile.listFiles().isEmpty()) 0 else -1
            // Non-zero means the directory has entries, which goes down the recursive branch
            // rather than deleting outright.
            if (isempty != 0) {
                val files = documentFile.listFiles()
                if (files != null && files.size > 0) {
                    for (file in files) {
                        deleteFile(file)
                        // Files were already deleted inside the recursive call, so only child
                        // directories need this second delete once they have been emptied.
                        if (file.isDirectory) file.delete()
                    }
                } else {
                    documentFile.delete()
                }
            }
            // The top directory, if not empty, is only emptied here and not removed itself, so the
            // caller must delete it afterwards; nested directories are removed after emptying.
            if (isempty == 0) {
                documentFile.delete()
            }
        }
    }

    /**
     * For example "/com.example.safdemo/cache" splits into "", "com.example.safdemo" and "cache";
     * the empty segment is skipped and each other segment is found or created under the
     * Android/data tree, and the folder reached at the end is what deleteFile clears.
     */
    fun deleteFiles(path: String): Boolean {
        try {
            val uri: Uri = Uri.parse(ANDROID_DATA_TREE_URI)
            var demoRootDocumentFile = DocumentItem.fromTreeUri(context!!, uri)
            var list = path.split("/")
            for (i in list.indices) {
                if (list[i] != "") {
                    var subFolder = findChildDirectory(demoRootDocumentFile, list[i])
                    if (subFolder == null) {
                        // A missing segment is created rather than reported, so a path that does
                        // not exist yet gets built before it is cleared.
                        demoRootDocumentFile = demoRootDocumentFile!!.createDirectory(list[i])!!
                    } else {
                        demoRootDocumentFile = subFolder
                    }
                }
            }
            deleteFile(demoRootDocumentFile!!)
            // Returns true once the folder has been cleared; failures fall through to false.
            return true
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return false
    }


    /**
     * Both branches clear the contents first and then remove the root itself; the result reflects
     * only whether that final delete succeeded.
     */
    fun deleteFolder(): Boolean {
        val p = path
        if (p != null && !SafUtils.usesafByfile(p)) {
            val root = file!!
            // The File branch's return value depends only on root.delete(), not on this call.
            FileCleaner.deleteFileAndFolder(root)
            if (root.delete()) {
                return true
            }
        } else {
            val docroot = documentFile
            // deleteFile may already remove docroot, in which case the following delete decides
            // the result on an item that is gone.
            deleteFile(docroot!!)
            if (docroot.delete()) {
                return true
            }
        }
        return false
    }


    fun exists(): Boolean {
        val p = path
        if (p != null && !SafUtils.usesafByfile(p)) {
            return file!!.exists()
        } else {
            return documentFile!!.exists()
        }

    }

    /**
     * For DocumentFile-backed instances this returns the URI string, not a filesystem path, so
     * callers should not pass it to File.
     */
    fun getAbsolutePath(): String {
        val p = path
        if (p != null && !SafUtils.usesafByfile(p)) {
            return file!!.absolutePath
        } else {
            return documentFile!!.uri.toString()
        }
    }

    /**
     * Reinterprets the current document's URI as a tree URI. Returns null when no context is set;
     * a null documentFile throws.
     */
    fun getFromTreeDocumentFile(): DocumentItem? {
        return DocumentItem.fromTreeUri(context ?: return null, documentFile!!.uri)
    }

    /**
     * Walks a SAF directory depth-first and times the walk. Each subdirectory is revisited by
     * passing its URI string back in as the next path. An empty or null child list ends that
     * level.
     */
    fun getFilesForAndroid11DocumentFile(path: String) {
        val start = System.currentTimeMillis()
        val documentFiles = SafUtils.getFileChildsByUri(
            DeviceUtils2.getContext(),
            SafUtils.pathToUri(path)
        ) ?: return
        if (documentFiles.size == 0) {
            "空文件夹 size() documentFiles==" + documentFiles.size
        }
        if (documentFiles.isEmpty()) {
            "空文件夹 size() documentFiles isEmpty()==" + documentFiles.isEmpty()
            "DocumentFile 空文件夹 path==" + SafUtils.pathToUri(path)
            // Only reached for an empty directory, where the tree path is resolved through
            // SafStorageHelper.
            val treePath = SafStorageHelper.treeToPath(path)
            "DocumentFile 空文件夹 realpath==$treePath"
        }
        for (file in documentFiles) {
            if (file.isDirectory) {
                "文件夹目录 file.getName()==" + file.name + file.parentFile + ",file.length()==" + file.length() + ",file3.getUri().toString()==" + file.uri.toString()
                getFilesForAndroid11DocumentFile(file.uri.toString())
            } else {
                "文件 file.getName()==" + file.name + ",file.length()==" + file.length() + ",file3.getUri().toString()==" + file.uri.toString()
            }
        }
        // Elapsed milliseconds become seconds, for example 1500 ms gives 1.5.
        var seconds: Double = (System.currentTimeMillis() - start) / 1000.0
        // A walk faster than a millisecond reads as 0 and is raised to 0.01, so the formatted time
        // never shows 0.00.
        if (seconds <= 0.0) seconds = 0.01
        "瞅瞅getFilesForAndroid11()-->>完成，共耗时 ${String.format("%.2f", seconds)} 秒"
    }


    fun getName(): String? {
        val p = path
        if (p != null && !SafUtils.usesafByfile(p)) {
            return file!!.name
        } else {
            return documentFile!!.name
        }
    }

    /**
     * The File branch rebuilds the parent from its path string. That re-runs the usesafByfile
     * check, so the parent may take a different backend than this instance.
     */
    fun getParentFile(): CompatFile? {
        val p = path
        if (p != null && !SafUtils.usesafByfile(p)) {
            val file = File(p)
            return if (file.parent == null || context == null) null
            else CompatFile(file.parent!!, context!!)
        } else {
            // Returns null when there is no parent or no context; otherwise the parent is wrapped
            // through the Uri constructor, so its path stays null.
            if (documentFile!!.parentFile == null || context == null) return null
            else {
                return CompatFile(documentFile!!.parentFile!!.uri, context!!)
            }
        }

    }

    /**
     * Builds a fresh File from path instead of using the stored file field.
     */
    fun isDirectory(): Boolean {
        val p = path
        if (p != null && !SafUtils.usesafByfile(p)) {
            return File(p).isDirectory
        } else {
            return documentFile!!.isDirectory
        }
    }

    fun isFile(): Boolean {
        val p = path
        if (p != null && !SafUtils.usesafByfile(p)) {
            return File(p).isFile
        } else {
            return documentFile!!.isFile
        }
    }

    fun lastModified(): Long {
        val p = path
        if (p != null && !SafUtils.usesafByfile(p)) {
            return file!!.lastModified()
        } else {
            return documentFile!!.lastModified()
        }
    }

    fun length(): Long {
        val p = path
        if (p != null && !SafUtils.usesafByfile(p)) {
            return file!!.length()
        } else {
            return documentFile!!.length()
        }
    }

    /**
     * Returns null both for an empty directory and for a failure, so callers cannot tell the two
     * apart; listFilesEmpty is the variant that returns an empty array for an empty folder.
     */
    fun listFiles(ctx: Context): Array<CompatFile>? {
        val p = path
        if (p != null && !SafUtils.usesafByfile(p)) {
            try {
                // File.listFiles gives null for a non-directory or an I/O error, and that also
                // ends in null here.
                val files = file!!.listFiles() ?: return null
                if (files == null || files.size == 0) return null
                val ps: MutableList<CompatFile> = ArrayList<CompatFile>()
                for (f in files) {
                    // Each child goes through the path constructor, so usesafByfile is checked
                    // again for every child.
                    ps.add(CompatFile(f.path, ctx))
                }
                return ps.toTypedArray<CompatFile>()
            } catch (e: Exception) {
                e.printStackTrace()
                return null
            }
        } else {
            // Uses filePathUri, which is set only when the path constructor accepted the path or
            // the Uri constructor was used.
            val documentFiles =
                SafUtils.getFileChildsByUri(ctx, filePathUri!!)
            if (documentFiles != null && !documentFiles.isEmpty()) {
                val ps: MutableList<CompatFile> = ArrayList<CompatFile>()
                for (f in documentFiles) {
                    ps.add(CompatFile(f.uri, ctx))
                }
                return ps.toTypedArray<CompatFile>()
            }
            return null
        }
    }

    /**
     * 列出SAF子文件，目录为空时返回空数组，获取失败返回null
     */
    fun listFilesEmpty(ctx: Context): Array<CompatFile>? {
        // Unlike listFiles, this always takes the SAF route, whatever path is set.
        val documentFiles = SafUtils.getFileChildsByUri(
            ctx,
            filePathUri!!
        ) ?: return null
        if (documentFiles.size == 0) {
            "空文件夹 size() documentFiles==" + documentFiles.size
        }
        if (documentFiles.isEmpty()) {
            "空文件夹 size() documentFiles isEmpty()==" + documentFiles.isEmpty()
        }
        // Reached with an empty list for an empty folder, so the result is an empty array rather
        // than null.
        val ps: MutableList<CompatFile> = ArrayList<CompatFile>()
        for (f in documentFiles) {
            ps.add(CompatFile(f.uri, ctx))
        }
        return ps.toTypedArray<CompatFile>()
    }

    /**
     * 查看空文件夹  0=空 -1=不是空或获取失败
     */
    fun listFilesEmpty11(ctx: Context): Int {
        // A null child list counts as -1, the same code as a non-empty folder.
        val documentFiles = SafUtils.getFileChildsByUri(
            ctx,
            filePathUri!!
        ) ?: return -1
        // Both checks test the same condition; either one returning 0 means the folder has no
        // children.
        if (documentFiles.size == 0) {
            return 0
        }
        if (documentFiles.isEmpty()) {
            return 0
        }
        return -1
    }

    override fun toString(): String {
        return "CleanCompatFile(path=$path, file=$file, context=$context, filePathUri=$filePathUri, documentFile=$documentFile)"
    }

    /**
     * Holds the storage roots and content URIs shared by the instance methods;
     * ANDROID_DATA_TREE_URI is the root that deleteFiles and getDocumentFile start from.
     */
    companion object Path {
        const val SLASH = "/"

        /** 获取存储根目录  ：/storage/emulated/0/ */
        var EXTERNAL_ROOT = Environment.getExternalStorageDirectory().path + SLASH
        /**
         * Both casings are kept as separate constants, so callers comparing paths can match either
         * spelling.
         */
        val ANDROID_DATA_DIR = EXTERNAL_ROOT + "Android/data"
        val LOWER_ANDROID_DATA_DIR = EXTERNAL_ROOT + "android/data"

        /** 获取示例demo */
        val DEMO_DIR = ANDROID_DATA_DIR + "/com.example.safdemo/"

        /** 获取app cacheFiles文件: /storage/emulated/0/safdemo/cache */
        val CACHE_DIR = Environment.getExternalStorageDirectory().absolutePath + File.separator + "safdemo" + File.separator + "cache"

        /** 获取androidData缓存文件：/storage/emulated/0/safdemo/cache/androidData */
        val ANDROID_DATA_CACHE_DIR = CACHE_DIR + File.separator + "androidData"


        /**
         * The URI forms use %3A for ':' and %2F for '/', so ANDROID_DATA_TREE_URI ends in the
         * encoded form of Android/data.
         */
        const val PRIMARY_TREE_PREFIX = "content://com.android.externalstorage.documents/tree/primary%3A";
        const val DOWNLOAD_TREE_URI = PRIMARY_TREE_PREFIX +"Download"
        const val ANDROID_DATA_TREE_URI =
            PRIMARY_TREE_PREFIX + "Android%2Fdata"

        /**
         * Android/data 子目录对应的 DocumentsContract path 形式。
         */
        const val ANDROID_DATA_DOC_PATH = "/tree/primary:Android/data/document/primary:Android/data"


    }

    /**
     * Walks the same way as deleteFiles and returns the final folder, creating any missing segment
     * on the way. If the tree root cannot be resolved or a createDirectory call returns null, the
     * exception is printed and the result is null.
     */
    fun getDocumentFile(path: String): DocumentItem? {
        try {
            val uri: Uri = Uri.parse(ANDROID_DATA_TREE_URI)
            var demoRootDocumentFile = DocumentItem.fromTreeUri(context!!, uri)
            var list = path.split("/")
            // Logs the split segments, including the empty ones from leading or doubled slashes,
            // before the walk skips them.
            Log.e("devandroid12", "list==" + list.toString())
            for (i in list.indices) {
                if (list[i] != "") {
                    var subFolder = findChildDirectory(demoRootDocumentFile, list[i])
                    if (subFolder == null) {
                        demoRootDocumentFile = demoRootDocumentFile!!.createDirectory(list[i])!!
                    } else {
                        demoRootDocumentFile = subFolder
                    }
                }
            }
            return demoRootDocumentFile
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }
}
