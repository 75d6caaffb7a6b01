package cards;

/**
 * 按名称查找资源编号（布局随宿主应用打包，其R类在宿主包名下）
 */
public class ViewUtil
{
	/**
	 * @param packageName 宿主应用包名
	 * @param type        资源类型，如 layout、id
	 * @param name        资源名称
	 * @return 资源编号，找不到时为0
	 */
	public static int getResourseIdByName(String packageName, String type, String name)
	{
		try
		{
			return Class.forName(packageName + ".R$" + type).getField(name).getInt(null);
		}
		catch (Exception e)
		{
			e.printStackTrace();
			return 0;
		}
	}
}
