package de.zalronix.export.persistence;

import java.io.Serializable;

/**
 * An exportable which can contain a (serializable) document.
 */
public interface Exportable extends Serializable {

	/**
	 * @param id
	 *            id of the process order
	 */
	void setProcessOrderId(long id);

	/**
	 * @return id of process order that this exportable was created on
	 */
	long getProcessOrderId();

	/**
	 * Provide a container id so we can pick up exportables by container.
	 * 
	 * @param containerId
	 */
	void setContainerId(Long containerId);

	/**
	 * @return id of container (maybe <code>null</code>)
	 */
	Long getContainerId();

	/**
	 * Sets the correlation id of this exportable.
	 * 
	 * @param correlationId
	 */
	void setCorrelationId(String correlationId);

	/**
	 * @return correlation id of this exportable
	 */
	String getCorrelationId();

	/**
	 * Sets the type of the exportable.
	 * 
	 * @param type
	 */
	void setType(int type);

	/**
	 * @return type of the exportable
	 */
	int getType();

	/**
	 * @param tenant
	 *            tenant name
	 */
	void setTenant(String tenant);

	/**
	 * @return tenant name
	 */
	String getTenant();

	/**
	 * @param content
	 *            serializable content
	 */
	void setContent(Serializable content);

	/**
	 * @return Serializable content
	 */
	Serializable getContent();

	/**
	 * @param name
	 *            name of the exportable (e.g. when we collect multiple exportables for one correlation id, this should be unique
	 *            within one correlation id and batch/job type)
	 */
	void setName(String name);

	/**
	 * @return name of the exportable (e.g. when we collect multiple exportables for one correlation id, this should be unique
	 *         within one correlation id)
	 */
	String getName();

	/**
	 * @return creation date in milliseconds
	 */
	long getCreationDate();

	/**
	 * @param timestamp
	 *            creation date of object in milliseconds (since UNIX epoch)
	 */
	void setCreationDate(long timestamp);

	/**
	 * @return pickup date in milliseconds
	 */
	long getPickedUpDate();

	/**
	 * @param timestamp
	 *            pickup date of object in milliseconds (since UNIX epoch)
	 */
	void setPickedUpDate(long timestamp);

	/**
	 * @param group to be set
	 */
	void setGroup(String group);

	/**
	 * @return export group
	 */
	String getGroup();

}
