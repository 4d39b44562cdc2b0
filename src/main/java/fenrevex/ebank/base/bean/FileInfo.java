package fenrevex.ebank.base.bean;

import java.io.File;

// 文件
public class FileInfo {

	/**
	 * 文件名
	 */
	private String fileTextName;

	/**
	 * 文件
	 */
	private File file;

	private String keyParam;
	
	/**
	 * 文件业务id
	 */
	private int id;

	/**
	 * @return the fileTextName
	 */
	public String getFileTextName() {
		// Returns whatever was last set; null until a setter is called.
		return fileTextName;
	}

	/**
	 * @param fileTextName
	 *            the fileTextName to set
	 */
	public void setFileTextName(String fileTextName) {
		this.fileTextName = fileTextName;
	}

	/**
	 * @return the file
	 */
	public File getFile() {
		return file;
	}

	/**
	 * @param file
	 *            the file to set
	 */
	public void setFile(File file) {
		this.file = file;
	}

	/**
	 * @return the keyParam
	 */
	public String getKeyParam() {
		return keyParam;
	}

	/**
	 * @param keyParam
	 *            the keyParam to set
	 */
	public void setKeyParam(String keyParam) {
		this.keyParam = keyParam;
	}
	/**
	 * Business id of the file. Defaults to 0 until setId is called.
	 */
	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}
}
