package ru.elmenia.extended;

/**
 * Объект помещаемый в список с расширенным функционалом
 */
public abstract class CustomExtendedListItem {
	/**
	 * Тип отображаемой строки записи
	 */
	public enum RowType {
		/**
		 * Элемент списка
		 */
		LIST_ITEM,
		/**
		 * Заголовок элемента списка
		 */
		HEADER_ITEM,
		/**
		 * Элемент списка с отсутствующими данными
		 */
		EMPTY_ITEM,
		/**
		 * Элемент списка с ссылкой на просмотр полного списка
		 */
		SHOW_MORE
	}

	/**
	 * Объект-источник
	 */
	public abstract Object getObject();

	/**
	 * Определяет будет ли запись в списке доступна для выбора
	 */
	public abstract Boolean isSelectable();

	/**
	 * Возвращает режим элемента для списка (<tt>true</tt> - элемент используется для отображения кнопки "Показать все")
	 */
	public abstract Boolean showMore();

	/**
	 * Возвращает тип элемента для списка
	 */
	public abstract RowType getViewType();

}
