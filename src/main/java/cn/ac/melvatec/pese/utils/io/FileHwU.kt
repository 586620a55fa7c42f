/*
 * Turns lists of wearable records into newline-delimited JSON text, writes that text to a file in
 * the app cache directory, zips it and returns the path of the zip. Each public create method
 * reads the stored mac and phone values through PStoreU delegates and stamps the current time and
 * a random suffix. It then wraps every record as a one-element data array alongside data_from, mac
 * and phone fields, and passes the text to writeFile. writeFile names the file phone_time_random,
 * writes it, compresses it, deletes the plain file and returns the .zip path, or null when a step
 * reports failure.
 */
package cn.ac.melvatec.pese.utils.io

import cn.ac.melvatec.pese.bean.BloodPreData
import cn.ac.melvatec.pese.bean.RriData
import cn.ac.melvatec.pese.bean.SleepData
import cn.ac.melvatec.pese.bean.SleepItemData
import cn.ac.melvatec.pese.bean.Spo2TData
import cn.ac.melvatec.pese.bean.SportData
import cn.ac.melvatec.pese.bean.SportIntensityData
import cn.ac.melvatec.pese.bean.WearableData
import cn.ac.melvatec.pese.utils.LogU
import cn.ac.melvatec.pese.utils.PStoreU
import com.google.gson.Gson
import java.io.File
import java.util.Date

/**
 * 生成数据文件并压缩为zip
 */
object FileHwU {

    /**
     * Lives on the object for the whole process; nothing in this object reads or assigns it.
     */
    var crashFileName = ""

    /**
     * Only this method rejects an empty list up front, logging and returning null; the other
     * create methods have no such check and pass empty text on to writeFile.
     */
    fun createRriFile(rriDataArr: ArrayList<RriData>) :String? {
        if (rriDataArr.size == 0) {
            LogU.e("rri data null")
            return null
        }

        // Both values come through the PStoreU delegate with an empty-string default, so an unset
        // key shows up as "" and fails the check below.
        val macS by PStoreU("mac", "")
        val phoneS by PStoreU("phone", "")

        // Epoch milliseconds, used only in the file name; two calls in the same millisecond are
        // kept apart only by the random suffix.
        val timeT = Date().time
        val random16 = generateRandomString()
        LogU.i("mac " + macS + " phone " + phoneS + " time " + timeT + " random " + random16)
        // With the default length of 16, random16 is never empty, so this check in practice guards
        // mac and phone.
        if (macS == "" || phoneS == "" || random16 == "") {
            LogU.e("create file fail")
            LogU.e("mac " + macS + " phone " + phoneS + " time " + timeT + " random " + random16)
            return null
        }

        // Each record becomes one line: a record that Gson turns into {"v":1}, with mac m and
        // phone p, gives {"data":[{"v":1}],"data_from":"tengx_pro","mac":"m","phone":"p"} followed
        // by a newline.
        val txt = StringBuffer()
        rriDataArr.forEach {
            var data: String = "{" +
                    "\"data\":[" + Gson().toJson(it) + "]," +
                    "\"data_from\":\"tengx_pro\"," +
                    "\"mac\":\"" + macS + "\"," +
                    "\"phone\":\"" + phoneS + "\"" +
                    "}"
            txt.append(data)
            txt.append("\n")
        }

        // Null here means writing or zipping failed; otherwise this is the cache path ending in
        // .zip.
        val fileName = writeFile(phoneS, timeT, random16, txt)
        return fileName
    }

    /**
     * Same steps as createRriFile for Spo2TData records, but with no empty-list check, so an empty
     * list still goes on to writeFile.
     */
    fun createOXFile(arrData: ArrayList<Spo2TData>) :String? {
        val macS by PStoreU("mac", "")
        val phoneS by PStoreU("phone", "")

        val timeT = Date().time
        val random16 = generateRandomString()
        LogU.i("mac " + macS + " phone " + phoneS + " time " + timeT + " random " + random16)
        if (macS == "" || phoneS == "" || random16 == "") {
            LogU.e("create file fail")
            LogU.e("mac " + macS + " phone " + phoneS + " time " + timeT + " random " + random16)
            return null
        }

        val txt = StringBuffer()
        arrData.forEach {
            var data: String = "{" +
                    "\"data\":[" + Gson().toJson(it) + "]," +
                    "\"data_from\":\"tengx_pro\"," +
                    "\"mac\":\"" + macS + "\"," +
                    "\"phone\":\"" + phoneS + "\"" +
                    "}"
            txt.append(data)
            txt.append("\n")
        }

        val fileName = writeFile(phoneS, timeT, random16, txt)
        return fileName
    }

    /**
     * Same steps for BloodPreData records; an empty list is not rejected here.
     */
    fun createBpFile(arrData: ArrayList<BloodPreData>) :String? {
        val macS by PStoreU("mac", "")
        val phoneS by PStoreU("phone", "")

        val timeT = Date().time
        val random16 = generateRandomString()
        LogU.i("mac " + macS + " phone " + phoneS + " time " + timeT + " random " + random16)
        if (macS == "" || phoneS == "" || random16 == "") {
            LogU.e("create file fail")
            LogU.e("mac " + macS + " phone " + phoneS + " time " + timeT + " random " + random16)
            return null
        }

        val txt = StringBuffer()
        arrData.forEach {
            var data: String = "{" +
                    "\"data\":[" + Gson().toJson(it) + "]," +
                    "\"data_from\":\"tengx_pro\"," +
                    "\"mac\":\"" + macS + "\"," +
                    "\"phone\":\"" + phoneS + "\"" +
                    "}"
            txt.append(data)
            txt.append("\n")
        }

        val fileName = writeFile(phoneS, timeT, random16, txt)
        return fileName
    }

    /**
     * Same steps for SleepData records; each record is serialized whole by Gson into the data
     * array.
     */
    fun createSleepFile(arrData: ArrayList<SleepData>) :String? {
        val macS by PStoreU("mac", "")
        val phoneS by PStoreU("phone", "")

        val timeT = Date().time
        val random16 = generateRandomString()
        LogU.i("mac " + macS + " phone " + phoneS + " time " + timeT + " random " + random16)
        if (macS == "" || phoneS == "" || random16 == "") {
            LogU.e("create file fail")
            LogU.e("mac " + macS + " phone " + phoneS + " time " + timeT + " random " + random16)
            return null
        }

        val txt = StringBuffer()
        arrData.forEach {
            var data: String = "{" +
                    "\"data\":[" + Gson().toJson(it) + "]," +
                    "\"data_from\":\"tengx_pro\"," +
                    "\"mac\":\"" + macS + "\"," +
                    "\"phone\":\"" + phoneS + "\"" +
                    "}"
            txt.append(data)
            txt.append("\n")
        }

        val fileName = writeFile(phoneS, timeT, random16, txt)
        return fileName
    }

    /**
     * Same steps for SportData records, producing one JSON line per record.
     */
    fun createStepFile(arrData: ArrayList<SportData>) :String? {
        val macS by PStoreU("mac", "")
        val phoneS by PStoreU("phone", "")

        val timeT = Date().time
        val random16 = generateRandomString()
        LogU.i("mac " + macS + " phone " + phoneS + " time " + timeT + " random " + random16)
        if (macS == "" || phoneS == "" || random16 == "") {
            LogU.e("create file fail")
            LogU.e("mac " + macS + " phone " + phoneS + " time " + timeT + " random " + random16)
            return null
        }

        val txt = StringBuffer()
        arrData.forEach {
            var data: String = "{" +
                    "\"data\":[" + Gson().toJson(it) + "]," +
                    "\"data_from\":\"tengx_pro\"," +
                    "\"mac\":\"" + macS + "\"," +
                    "\"phone\":\"" + phoneS + "\"" +
                    "}"
            txt.append(data)
            txt.append("\n")
        }

        val fileName = writeFile(phoneS, timeT, random16, txt)
        return fileName
    }

    /**
     * Same steps for WearableData records; mac and phone are read fresh on every call, so a
     * changed stored value applies at once.
     */
    fun createWearFile(arrData: ArrayList<WearableData>) :String? {
        val macS by PStoreU("mac", "")
        val phoneS by PStoreU("phone", "")

        val timeT = Date().time
        val random16 = generateRandomString()
        LogU.i("mac " + macS + " phone " + phoneS + " time " + timeT + " random " + random16)
        if (macS == "" || phoneS == "" || random16 == "") {
            LogU.e("create file fail")
            LogU.e("mac " + macS + " phone " + phoneS + " time " + timeT + " random " + random16)
            return null
        }

        val txt = StringBuffer()
        arrData.forEach {
            var data: String = "{" +
                    "\"data\":[" + Gson().toJson(it) + "]," +
                    "\"data_from\":\"tengx_pro\"," +
                    "\"mac\":\"" + macS + "\"," +
                    "\"phone\":\"" + phoneS + "\"" +
                    "}"
            txt.append(data)
            txt.append("\n")
        }

        val fileName = writeFile(phoneS, timeT, random16, txt)
        return fileName
    }

    /**
     * Same steps for SportIntensityData records.
     */
    fun createSportFile(arrData: ArrayList<SportIntensityData>) :String? {
        val macS by PStoreU("mac", "")
        val phoneS by PStoreU("phone", "")

        val timeT = Date().time
        val random16 = generateRandomString()
        LogU.i("mac " + macS + " phone " + phoneS + " time " + timeT + " random " + random16)
        if (macS == "" || phoneS == "" || random16 == "") {
            LogU.e("create file fail")
            LogU.e("mac " + macS + " phone " + phoneS + " time " + timeT + " random " + random16)
            return null
        }

        val txt = StringBuffer()
        arrData.forEach {
            var data: String = "{" +
                    "\"data\":[" + Gson().toJson(it) + "]," +
                    "\"data_from\":\"tengx_pro\"," +
                    "\"mac\":\"" + macS + "\"," +
                    "\"phone\":\"" + phoneS + "\"" +
                    "}"
            txt.append(data)
            txt.append("\n")
        }

        val fileName = writeFile(phoneS, timeT, random16, txt)
        return fileName
    }

    /**
     * Same steps for SleepItemData records, the last of the record types handled here.
     */
    fun createSleepItemFile(arrData: ArrayList<SleepItemData>) :String? {
        val macS by PStoreU("mac", "")
        val phoneS by PStoreU("phone", "")

        val timeT = Date().time
        val random16 = generateRandomString()
        LogU.i("mac " + macS + " phone " + phoneS + " time " + timeT + " random " + random16)
        if (macS == "" || phoneS == "" || random16 == "") {
            LogU.e("create file fail")
            LogU.e("mac " + macS + " phone " + phoneS + " time " + timeT + " random " + random16)
            return null
        }

        val txt = StringBuffer()
        arrData.forEach {
            var data: String = "{" +
                    "\"data\":[" + Gson().toJson(it) + "]," +
                    "\"data_from\":\"tengx_pro\"," +
                    "\"mac\":\"" + macS + "\"," +
                    "\"phone\":\"" + phoneS + "\"" +
                    "}"
            txt.append(data)
            txt.append("\n")
        }

        val fileName = writeFile(phoneS, timeT, random16, txt)
        return fileName
    }

    /**
     * Builds every path by plain concatenation onto FileU.appCashDir, so that value must already
     * end with a separator. Example: phone 123, time 42 and suffix abc give 123_42_abc, and a
     * successful call returns appCashDir + "123_42_abc.zip".
     */
    private fun writeFile(phone: String, timeT: Long, random16: String, txt: StringBuffer) :String? {
        val fileNameS = phone + "_" + timeT + "_" + random16
        val cashDir = File(FileU.appCashDir)
        val targetF = File(FileU.appCashDir + fileNameS)
        // mkdirs also creates missing parent folders; its result is ignored, so a failure here
        // only surfaces as a failed write below.
        if (!cashDir.exists()) {
            cashDir.mkdirs()
        }
        // Creating the empty file first means an existing file of the same name is reused rather
        // than replaced before the write.
        if (!FileU.isFileExists(targetF)) {
            targetF.createNewFile()
        }

        LogU.i(txt)
        LogU.i(FileU.appCashDir + fileNameS)
        // The write reports success as a boolean; on false the method skips zipping and returns
        // null.
        val res = FileIOU.writeFileFromString(FileU.appCashDir + fileNameS, txt.toString())
        if (res) {
            // 压缩
            val res2 = FileIOU.ZipFolder(FileU.appCashDir + fileNameS, FileU.appCashDir + fileNameS)
            if (res2) {
                // 删除文件
                FileU.deleteFile(FileU.appCashDir + fileNameS)
                return FileU.appCashDir + fileNameS + ".zip"
            }
        }
        return null
    }

    /**
     * Picks len characters independently from a set of 35 symbols, the 26 lowercase letters plus
     * the digits 0 to 8. A len of 0 gives an empty string, which the create methods treat as a
     * failure.
     */
    fun generateRandomString(len:Int = 16): String {
        val set1 = ('a'..'z').toSet() union ('0'..'8').toSet()
        val random32 = (1..len)
            .map { set1.random() }
            .joinToString("")
        return random32
    }
}
