/*
 * Transactional implementation of the export service on top of an injected ExportableDAO. Reads
 * pass straight to the DAO. addExportables first deletes earlier exportables of the same process
 * order and then stores the new ones. The deletes turn ages into cutoff timestamps. The pick-up
 * methods load by tenant, correlation id, order or container and stamp one shared current time as
 * the picked-up date. Class-level @Transactional runs each public method in a Spring transaction,
 * so the DAO calls inside one method share it.
 */
package de.zalronix.export.service;

import de.zalronix.export.persistence.Exportable;
import de.zalronix.export.persistence.ExportableDAO;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.transaction.annotation.Transactional;

/**
 * Main implementation for CXExportService
 */
@Transactional
public class CXExportServiceImpl implements CXExportService {

  private static final Logger LOGGER = LoggerFactory.getLogger(CXExportServiceImpl.class);

  /**
   * Injected through setDao; it must be set before any service method is called.
   */
  private ExportableDAO dao;

  @Override
  public List<Exportable> getByTenantAndCorrelationId(String tenant, String correlationId) {
    return dao.getByTenantAndCorrelationId(tenant, correlationId);
  }

  @Override
  public List<Exportable> getByTenant(String tenant) {
    return dao.getByTenant(tenant);
  }

  /**
   * Public helper, not part of the interface; pickUpByOrder builds on it.
   */
  public List<Exportable> getByOrderId(long orderId) {
    return dao.getByOrderId(orderId);
  }

  public List<Exportable> getByContainerId(long containerId) {
    return dao.getByContainerId(containerId);
  }

  @Override
  public void addExportables(List<Exportable> exportables) {
    // Only the first element's process order id is used for the delete, so the list is assumed to
    // belong to one order. Example: three exportables for order 42 remove all stored rows of order
    // 42, then the three are inserted. An empty list deletes nothing and stores nothing.
    if (!exportables.isEmpty()) {
      // Delete all exportables corresponding to process order ID first.
      dao.deleteExportablesByOrderId(exportables.get(0).getProcessOrderId());
    }
    dao.addExportables(exportables);
  }

  /**
   * @see de.zalronix.export.service.CXExportService#getByTenantAndCorrelationIdAndName(java.lang.String,
   *      java.lang.String, java.lang.String)
   */
  @Override
  public Exportable getByTenantAndCorrelationIdAndName(String tenant, String correlationId, String name) {
    return dao.getByTenantAndCorrelationIdAndName(tenant, correlationId, name);
  }

  public void setDao(ExportableDAO dao) {
    this.dao = dao;
  }

  /**
   * @see de.zalronix.export.service.CXExportService#setPickedUpDate(long, long)
   */
  @Override
  public void setPickedUpDate(long id, long date) {
    dao.setPickedUpDate(id, date);
  }

  /**
   * @see de.zalronix.export.service.CXExportService#deleteExportables(long, long)
   */
  @Override
  public int deleteExportables(long age, long pickedUpAge) {
    long now = System.currentTimeMillis();
    // Example: an age of 432000000 ms (five days) with now = T gives a creation cutoff of T -
    // 432000000. An age of 0 makes the cutoff now, so every exportable created before this call
    // qualifies.
    int deleted = dao.deleteExportables(now - age, now - pickedUpAge);
    LOGGER.debug("Deleted [{}] stale exportables!", deleted);
    return deleted;
  }

  @Override
  public int deleteExportables(String group, long age, long pickedUpAge) {
    long now = System.currentTimeMillis();
    // Same conversion as the ungrouped delete, with the group handed through to the DAO.
    int deleted = dao.deleteExportables(group, now - age, now - pickedUpAge);
    LOGGER.debug("Deleted [{}] stale exportables!", deleted);
    return deleted;
  }

  /**
   * @see de.zalronix.export.service.CXExportService#pickUp(java.lang.String, java.lang.String)
   */
  @Override
  public List<Exportable> pickUp(String tenant, String correlationId) {
    List<Exportable> exportables = getByTenantAndCorrelationId(tenant, correlationId);
    // One timestamp for the whole result, so all exportables picked up together carry the same
    // date; an empty result is returned as is.
    long now = System.currentTimeMillis();
    for (Exportable exportable : exportables) {
      exportable.setPickedUpDate(now);
    }
    return exportables;
  }

  /**
   * @see de.zalronix.export.service.CXExportService#pickUp(java.lang.String)
   */
  @Override
  public List<Exportable> pickUp(String tenant) {
    List<Exportable> exportables = getByTenant(tenant);
    long now = System.currentTimeMillis();
    for (Exportable exportable : exportables) {
      exportable.setPickedUpDate(now);
    }
    return exportables;
  }

  @Override
  public List<Exportable> pickUpByOrder(long orderId) {
    // Same stamping as the tenant variants, applied to the exportables of one process order.
    List<Exportable> exportables = getByOrderId(orderId);
    long now = System.currentTimeMillis();
    for (Exportable exportable : exportables) {
      exportable.setPickedUpDate(now);
    }
    return exportables;
  }

  @Override
  public List<Exportable> pickUpByContainer(long containerId) {
    // Same stamping, applied to the exportables whose container id matches.
    List<Exportable> exportables = getByContainerId(containerId);
    long now = System.currentTimeMillis();
    for (Exportable exportable : exportables) {
      exportable.setPickedUpDate(now);
    }
    return exportables;
  }
}
