/*
 * Persistent form of an exported item for Hibernate: tenant, correlation id, name, group, type,
 * process order, optional container, serialized content and two epoch-millisecond timestamps, each
 * kept in a plain field behind the Exportable getters and setters. Because the id annotation sits
 * on a field, Hibernate reads and writes the fields directly, and no method holds logic of its
 * own.
 */
package de.zalronix.export.persistence;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Lob;

/**
 * Hibernate entity for {@link Exportable}.
 */
@Entity
public class HibernateExportable implements Exportable {

	/**
	 * The database's identity column fills this in when the row is inserted, so a new instance
	 * holds null until it has been stored and read back.
	 */
	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	private Long id;

	private long processOrderId;

	/**
	 * This is nullable, unlike the process order id, so a row can exist without a container.
	 */
	private Long containerId;

	private String correlationId;

	private int type;

	private String tenant;

	/**
	 * Hibernate stores the serialized object as a large object, so long content such as the tests'
	 * 6,000-character document fits.
	 */
	@Lob
	private Serializable content;

	private String name;

	private long creationDate;

	/**
	 * This stays zero until a pickup sets it, and the tests and the example host read 0 as never
	 * picked up.
	 */
	private long pickedUpDate;

	/** Column renamed, GROUP being an SQL keyword. */
	@Column(name = "export_group")
	private String group;

	/**
	 * @return generated id, the one that {@link ExportableDAO#setPickedUpDate(long, long)} takes
	 */
	public Long getId() {
		return id;
	}

	@Override
	public void setProcessOrderId(long id) {
		this.processOrderId = id;
	}

	@Override
	public long getProcessOrderId() {
		return processOrderId;
	}

	@Override
	public void setContainerId(Long containerId) {
		this.containerId = containerId;
	}

	@Override
	public Long getContainerId() {
		return containerId;
	}

	@Override
	public void setCorrelationId(String correlationId) {
		this.correlationId = correlationId;
	}

	@Override
	public String getCorrelationId() {
		return correlationId;
	}

	@Override
	public void setType(int type) {
		this.type = type;
	}

	@Override
	public int getType() {
		return type;
	}

	@Override
	public void setTenant(String tenant) {
		this.tenant = tenant;
	}

	@Override
	public String getTenant() {
		return tenant;
	}

	@Override
	public void setContent(Serializable content) {
		this.content = content;
	}

	@Override
	public Serializable getContent() {
		return content;
	}

	@Override
	public void setName(String name) {
		this.name = name;
	}

	@Override
	public String getName() {
		return name;
	}

	@Override
	public long getCreationDate() {
		return creationDate;
	}

	@Override
	public void setCreationDate(long timestamp) {
		this.creationDate = timestamp;
	}

	@Override
	public long getPickedUpDate() {
		return pickedUpDate;
	}

	@Override
	public void setPickedUpDate(long timestamp) {
		this.pickedUpDate = timestamp;
	}

	@Override
	public void setGroup(String group) {
		this.group = group;
	}

	@Override
	public String getGroup() {
		return group;
	}
}
