/*
 * Saves a DeviceLog to a GB2312 text file and reads it back. The first line holds the device
 * value, and each later record holds one BalanceLog's fields as quoted, comma-ended cells closed
 * by a BREAK cell. read() finds record ends by scanning for that marker, not by line breaks, so a
 * record spread over several lines is joined back together.
 */
package com.fenlenex.sdk.utils;

import com.fenlenex.framework.exception.FenlenexException;
import com.fenlenex.sdk.ato.BalanceLog;
import com.fenlenex.sdk.ato.DeviceLog;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class CSVUtils {

	private static final Logger LOGGER = LoggerFactory.getLogger(CSVUtils.class);

	private static final String LINE_BREAK = "BREAK";

	private CSVUtils() {
	}

	/**
	 * 写CSV
	 * 
	 * @param deviceLog
	 * @param path
	 * @throws FenlenexException
	 */
	public static void writer(DeviceLog deviceLog, String path) throws FenlenexException {
		BufferedWriter out = null;
		try {
			File file = new File(path);
			File parent = file.getParentFile();
			if (parent != null && !parent.exists()) {
				parent.mkdirs();
			}
			// createNewFile does nothing if the file already exists, but the FileOutputStream then
			// truncates it, so each call replaces any earlier content.
			file.createNewFile();
			out = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(file), "GB2312"));
			out.write(deviceLog.getValue());
			out.newLine();
			List<BalanceLog> balanceLogs = deviceLog.getBalanceLogs();
			if (balanceLogs != null && !balanceLogs.isEmpty()) {
				for (BalanceLog balanceLog : balanceLogs) {
					witerRow(balanceLog, out);
				}
			}
			out.flush();
		} catch (Exception e) {
			LOGGER.error("日志写CSV异常 " + e.getMessage(), e);
			throw new FenlenexException(e, "日志写CSV异常 " + e.getMessage());
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	private static void witerRow(BalanceLog balanceLog, BufferedWriter out) throws IOException {
		List<String> list = balanceLog.getValue();
		// Appends the marker to the list returned by getValue; the reader splits on this marker to
		// tell where a record ends.
		list.add(LINE_BREAK);
		for (String data : list) {
			StringBuffer sb = new StringBuffer();
			// Fields a and b are written as "a","b","BREAK", on one line, with a trailing comma.
			String rowStr = sb.append("\"").append(data).append("\",").toString();
			out.write(rowStr);
		}
		out.newLine();
	}

	/**
	 * 读CSV
	 * 
	 * @return
	 * @throws FenlenexException
	 */
	public static DeviceLog read(File file) throws FenlenexException {
		DeviceLog deviceLog = new DeviceLog();
		BufferedReader in = null;
		try {
			in = new BufferedReader(new InputStreamReader(new FileInputStream(file), "GB2312"));
			String line;
			StringBuffer sb = new StringBuffer();
			int count = 1;
			List<BalanceLog> balanceLogs = new ArrayList<>();
			while ((line = in.readLine()) != null) {
				// Only the first line becomes the DeviceLog; every later line goes into the record
				// buffer.
				if (count == 1) {
					deviceLog = new DeviceLog(line);
				} else {
					sb.append(line);
					while (sb.toString().contains(LINE_BREAK)) {
						// A written line "a","b","BREAK", loses its quotes to become a,b,BREAK,
						// and splits into "a,b," for the BalanceLog and a leftover ",". The
						// leading comma is dropped, which leaves an empty buffer for the next
						// record.
						String lineStr = sb.toString().replace("\"", "");
						String[] strings = lineStr.split(LINE_BREAK);
						balanceLogs.add(new BalanceLog(strings[0]));
						if (strings[1].startsWith(",")) {
							sb = new StringBuffer(strings[1].substring(1));
						} else {
							sb = new StringBuffer(strings[1]);
						}
					}
				}
				count++;
			}
			deviceLog.setBalanceLogs(balanceLogs);
			return deviceLog;
		} catch (Exception e) {
			LOGGER.error("日志读CSV异常 " + e.getMessage(), e);
			throw new FenlenexException(e, "日志读CSV异常 " + e.getMessage());
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}
}
