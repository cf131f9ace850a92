/* Stand-in for the host server: its generic DAO on the current Hibernate session. */
package de.zalronix.dao.impl;

import java.io.Serializable;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.hibernate.SessionFactory;
import org.hibernate.query.Query;

public abstract class AbstractHibernateDAO<T, ID extends Serializable> {

	private SessionFactory sessionFactory;

	private Class<T> entityClass;

	public SessionFactory getSessionFactory() {
		return sessionFactory;
	}

	public void setSessionFactory(SessionFactory sessionFactory) {
		this.sessionFactory = sessionFactory;
	}

	public void setEntityClass(Class<T> entityClass) {
		this.entityClass = entityClass;
	}

	public List<T> getByAttribute(String name, Object value) {
		return getByAttributes(Collections.singletonMap(name, value));
	}

	public List<T> getByAttributes(Map<String, Object> attributes) {
		String where = attributes.keySet().stream().map(name -> "o." + name + " = :" + name).collect(Collectors.joining(" AND "));
		Query<T> query = sessionFactory.getCurrentSession().createQuery("FROM " + entityClass.getName() + " o WHERE " + where, entityClass);
		attributes.forEach(query::setParameter);
		return query.list();
	}

	public T update(T entity) {
		sessionFactory.getCurrentSession().saveOrUpdate(entity);
		return entity;
	}
}
